/*
 * Shows which services a background sync reached, using the list SyncShareTask stores under
 * "result".
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.ArrayList;
import java.util.Map;

final class SyncShareSuccessCallback extends SuccessCallback {
	final ShareManager manager;
	final Activity activity;

	SyncShareSuccessCallback(ShareManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context paramContext, Map<String, Object> params) {
		ArrayList result = (ArrayList) params.get("result");
		if ((result != null) && (result.size() != 0)) {
			UserService UsrMgr = UserService.getInstance();
			String str = "成功同步到";
			// Names follow a fixed prefix, joined by commas, e.g. bindings of types 1 and 4 give
			// the prefix, name 1, a comma and name 4; the toast appears once the index passes the
			// end. A missing or empty list shows nothing.
			for (int i = 0;; i++) {
				if (i >= result.size()) {
					Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
					break;
				}
				ShareObject localShareBinding = (ShareObject) result.get(i);
				if (i == 0)
					str = str + UsrMgr.getShareName(localShareBinding.getSharetype());
				else
					str = str + ","
							+ UsrMgr.getShareName(localShareBinding.getSharetype());

			}
		}

	}
}
