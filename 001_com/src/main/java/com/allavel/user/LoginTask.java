/*
 * Background step of the password login: it sends the stored username and password, with the
 * activity's current userShareType, to UserService.verification and stores the returned UserResult
 * under "UserResult" for LoginSuccessCallback.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class LoginTask extends ApiTask {
	final NewUserLoginActivity activity;

	final String username;
	final String password;

	LoginTask(NewUserLoginActivity newUserLoginActivity, String u, String p) {
		this.activity = newUserLoginActivity;
		this.username = u;
		this.password = p;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) {
		UserService UsrMgr = UserService.getInstance();
		UserResult result = UsrMgr.verification(this.username, this.password,
				this.activity.userShareType, context);
		Logger.log("NewUserLoginActivity", "login username:" + this.username
				+ " usersharetype:" + this.activity.userShareType);
		putResult("UserResult", result);
		// Returns 0 whatever the server answered; success or failure is read from the stored
		// result.
		return 0;
	}
}
