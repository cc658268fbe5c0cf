/*
 * Background body of ShareManager.syncShare: it posts one text to each binding in UserService's
 * share list and collects the bindings that answered. Each post replaces {name} with the mention
 * for that type and carries the image URL; type 1 goes through SinaShareHelper with the activity,
 * other types through ShareManager.share. The reached bindings are stored under "result" for
 * SyncShareSuccessCallback.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.task.ApiTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

final class SyncShareTask extends ApiTask {
	final ShareManager manager;
	final String shareText;
	final Activity activity;
	final String imageUrl;

	SyncShareTask(ShareManager manager, String text, Activity paramActivity,
			String imageUrl) {
		this.manager = manager;
		this.shareText = text;
		this.activity = paramActivity;
		this.imageUrl = imageUrl;
	}

	@Override
	public final int execute(Context paramContext, Map<String, Object> params)
			throws Exception {
		UserService manager = UserService.getInstance();
		ArrayList result = new ArrayList();

		ArrayList list = manager.getShareList();
		String res = this.shareText;
		Logger.log(ShareManager.LOG_TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ list.size():"
				+ list.size());
		if ((list != null) && (list.size() > 0))
			for (Iterator<ShareObject> i = list.iterator(); i.hasNext();) {
				ShareObject localObject = i.next();
				Logger.log(ShareManager.LOG_TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ send Sharename"
								+ localObject.getSharename()
								+ " Sharetype="
								+ localObject.getSharetype());
				// The shared package name is set from the activity only if no earlier caller has
				// set it.
				if (ShareService.appPackageName == null)
					ShareService.appPackageName = this.activity.getPackageName();
				Map localHashMap;
				if (localObject.getSharetype() == 1) {
					SinaShareHelper.getInstance();
					Object localObject1 = new ShareParams(
						res.replace("{name}", ShareManager.getMentionName(localObject
								.getSharetype())), this.imageUrl);
					localHashMap = SinaShareHelper.share(this.activity, (ShareParams) localObject1, localObject);
				} else {
					ShareParams localShareParams = new ShareParams(res.replace("{name}", ShareManager.getMentionName(localObject.getSharetype())),this.imageUrl);
					localHashMap = ShareManager.share(localShareParams, localObject);

				}
				// A binding counts as reached only when a map with a "result" key came back; null
				// maps, which ShareManager.share returns on any exception, are skipped and the
				// loop goes on.
				if ((localHashMap != null)
						&& (localHashMap.containsKey("result"))) {
					Logger.log(ShareManager.LOG_TAG,
							"@@@@@@@@@@@@@@@@@@@@@@@@@@@@ res"
									+ localHashMap.get("result"));
					result.add(localObject);
				}
			}
		putResult("result", result);
		return 0;
	}
}
