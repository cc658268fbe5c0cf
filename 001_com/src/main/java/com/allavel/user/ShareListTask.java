/*
 * Background step that posts the pending share content through the service for the chosen share
 * type. It reads the type from the "shareObject" parameter, loads the stored binding with its
 * tokens, picks the service through ShareManager and stores the service's "result" as a string
 * under "res".
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class ShareListTask extends ApiTask {
	final ShareListActivity activity;

	ShareListTask(ShareListActivity shareListActivity) {
		this.activity = shareListActivity;
	}

	@Override
	public final int execute(Context paramContext, Map<String, Object> params)
			throws Exception {
		ShareObject localObject = (ShareObject) params.get("shareObject");
		UserService UsrMgr = UserService.getInstance();
		ShareObject localShareBinding = UsrMgr.getShareObject(localObject
				.getSharetype());

		ShareService localShareService = ShareManager.getInstance().getShareServiceFor(localShareBinding);
		ShareService.appPackageName = paramContext.getPackageName();
		ShareParams localShareParams = new ShareParams(UsrMgr.getShareContent(), (byte) 0);
		Object localHashMap = localShareService.share(localShareBinding.getAccess_token(), localShareBinding.getAccess_token_secret(),localShareParams);

		// str stays null when the service returns nothing or a map without "result", which
		// ShareListCallback reports as a failure.
		String str = null;
		if ((localHashMap != null) && (((Map<?, ?>) localHashMap).containsKey("result")))
			str = ((Map<?, ?>) localHashMap).get("result").toString();
		putResult("res", str);

		return 0;
	}

}
