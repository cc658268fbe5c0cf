/*
 * Background task for the credential dialog: it binds the entered username and password as share
 * type 3 through UserService and stores the UserResult for BindResultCallback3.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.user.UserService;
import com.allavel.user.UserResult;

import java.util.Map;

final class KaixinLoginTask extends ApiTask {
	final ShareLoginConfirmListener parent;
	final String username;
	final String password;

	KaixinLoginTask(ShareLoginConfirmListener parent,
			String username, String password) {
		this.parent = parent;
		this.username = username;
		this.password = password;
	}

	@Override
	public int execute(Context context, Map<String, Object> params) {
		UserResult result = UserService.getInstance().binding(3, "开心网", username,
				password, this.parent.shareListener.host.activity.activity, null, null, null);
		// The key must stay "UserResult", because the success callback looks it up by that name.
		putResult("UserResult", result);
		return 0;
	}
}
