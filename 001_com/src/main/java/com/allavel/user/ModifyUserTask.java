/*
 * Background task that passes its token, token secret and user id to UserService.updateNickName
 * and stores whatever comes back under "res" for the task's callbacks.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class ModifyUserTask extends ApiTask {
	final ModifyUserActivity activity;
	final UserService service;

	final String token;
	final String tokenSecret;
	final String userId;

	ModifyUserTask(ModifyUserActivity modifyUserActivity,
			UserService userManager, String t, String s, String u) {
		this.activity = modifyUserActivity;
		this.service = userManager;
		this.token = t;
		this.tokenSecret = s;
		this.userId = u;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params)
			throws Exception {
		// Any exception from updateNickName leaves execute, so no "res" is stored in that case.
		Object result = service.updateNickName(this.token, this.tokenSecret,
				this.userId);
		putResult("res", result);
		return 0;
	}
}
