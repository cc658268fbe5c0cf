package com.allavel.user;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

/**
 * Binds the outside account whose name and password were entered to the logged-in user.
 */
final class BindAccountTask extends ApiTask {
	private final BindShareClickListener listener;
	private final String username;
	private final String password;

	BindAccountTask(final BindShareClickListener listener, final String username,
			final String password) {
		this.listener = listener;
		this.username = username;
		this.password = password;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) {
		UserService userService = UserService.getInstance();
		int shareType = listener.activity.shareType;
		putResult("UserResult", userService.binding(shareType, userService.getShareName(shareType),
				username, password, context, null, null, null));
		return 0;
	}
}
