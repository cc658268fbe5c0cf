/*
 * Background task for binding. It calls UserService.binding with share type 3, a fixed label and
 * the entered credentials, and stores the result under "UserResult" for BindResultCallback to
 * read.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.user.UserService;
import com.allavel.user.UserResult;

import java.util.Map;

final class BindTask extends ApiTask {

	final BindDialogClickListener listener;
	final String username;
	final String password;
	
	BindTask(BindDialogClickListener listener, String username, String password) {
		this.listener = listener;
		this.username = username;
		this.password = password;
	}
	@Override
	public final int execute(Context ctx, Map<String, Object> data) {
		UserService manager = UserService.getInstance();
		UserResult userResult = manager.binding(3, "开心网", username, password, listener.parent.activity.context, null, null, null);
		putResult("UserResult", userResult);
		// Always returns 0; success or failure is carried only by the status of the stored
		// UserResult.
		return 0;
	}
}
