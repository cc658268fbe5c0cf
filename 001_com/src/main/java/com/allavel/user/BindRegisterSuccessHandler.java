package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * Status 1 keeps the new account's name and password and closes the screen; any other status shows
 * the server's message.
 */
final class BindRegisterSuccessHandler extends SuccessCallback {

	BindRegisterSuccessHandler(final BindRegisterButtonListener parent, final String username,
			final String password) {
		this.parent = parent;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> data) {
		UserResult userResult = (UserResult) data.get("UserResult");
		if (userResult.getStatus() == 1) {
			UserService um = UserService.getInstance();
			um.setUsername(username);
			um.setPassword(password);
			Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
			parent.activity.finish();
		} else {
			Toast.makeText(context, userResult.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	final BindRegisterButtonListener parent;
	final String username;
	final String password;
}
