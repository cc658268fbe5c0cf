/*
 * Calls UserService.login in the background with the typed credentials and the activity's
 * shareType. It logs the attempt and stores the result under "UserResult" for LoginSuccessHandler.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class LoginCallTask extends ApiTask {
	
	LoginCallTask(final LoginButtonListener parent, final String username, final String password) {
		this.parent = parent;
		this.username = username;
		this.password = password;
	}

	@Override
	public int execute(Context context, Map<String, Object> data) {
		UserResult userResult = UserService.getInstance().login(username, password,parent.activity.shareType,context);
		Logger.log(parent.activity.logTag, "login username:" + username
				+ " usersharetype:" + parent.activity.shareType);
		putResult("UserResult", userResult);
		// Returns 0 whatever the outcome; the UserResult status carries success or failure.
		return 0;
	}
	
	final LoginButtonListener parent;
	final String username;
	final String password;

}
