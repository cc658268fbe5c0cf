/*
 * Reads the "UserResult" stored by RegisterTask. Status 1 saves the credentials in UserService,
 * shows a toast and a notification, and closes the screen. Status 0 shows the server message, and
 * any other status does nothing.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;
import com.allavel.user.message.UserMessageManager;

import java.util.Map;

final class RegisterSuccessHandler extends SuccessCallback {
	
	RegisterSuccessHandler(final RegisterButtonListener parent,final String password,final String username ) {
		this.parent = parent;
		this.password = password;
		this.username = username;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> data) {
		UserService um = UserService.getInstance();
		UserResult userResult = (UserResult) data.get("UserResult");
		if (userResult.getStatus() == 1) {
			// The values stored are the untrimmed form input.
			um.setPassword(password);
			um.setUsername(username);
			Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
			
			UserMessageManager.getInstance().showNotification(context);
			
			// On status 0 the registration screen stays open, so the form can be corrected.
			parent.activity.finish();
		} else if (userResult.getStatus() == 0) {
			Toast.makeText(context, userResult.getMessage(), Toast.LENGTH_SHORT).show();		
		}
	}
	
	final RegisterButtonListener parent;
	final String password;
    final String username;

}
