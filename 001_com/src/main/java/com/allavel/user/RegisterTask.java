/*
 * Calls UserService.register in the background with the typed credentials, share type 0 and null
 * for the last two arguments. The result is stored under "UserResult" for RegisterSuccessHandler.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class RegisterTask extends ApiTask {
	
	RegisterTask(final RegisterButtonListener parent,final String username,final String password) {
		this.parent = parent;
		this.username = username;
		this.password = password;
	}

	@Override
	public int execute(Context context, Map<String, Object> data) {
		UserResult userResult = UserService.getInstance().register(username, password,0,context, null, null);
		putResult("UserResult", userResult);
		return 0;
	}
	
	final RegisterButtonListener parent;
    final String username;
    final String password;

}
