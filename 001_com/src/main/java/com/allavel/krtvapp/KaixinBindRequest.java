/*
 * Background task that binds share account type 3 with the entered username and password through
 * UserService, storing the UserResult under "UserResult" for BindResultCallback2 to read.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.user.UserService;
import com.allavel.user.UserResult;

import java.util.Map;

final class KaixinBindRequest extends ApiTask {
	final String username;
	final String password;
	final ShareBindConfirmListener parent;
	
	KaixinBindRequest(ShareBindConfirmListener parent, String username, String password) {
		this.parent = parent;
		this.username = username;
		this.password = password;
	}

	@Override
	public int execute(Context context, Map<String, Object> errHolder) {
		UserService userManager = UserService.getInstance();
		UserResult ur = userManager.binding(3,"开心网",username,password,parent.parent.activity.context, null, null, null);
		putResult("UserResult",ur);
		// Always returns 0; the outcome travels only in the stored UserResult.
		return 0;
	}
}
