/*
 * Handles the result of a share-account login. When the activity's shareType is non-zero, it reads
 * the "res" string stored by LoginTask2. On "success" it saves the login and opens the next
 * screen; on "loginfailed" it shows a failure toast.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class LoginResultHandler extends SuccessCallback {
	
	LoginResultHandler(final UserLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> data) {
		UserService um = UserService.getInstance();
		// With shareType 0 nothing happens, which matches LoginTask2: it stores no "res" in that
		// case.
		if (activity.shareType != 0) {
        	String result = (String) data.get("res");
        	if (result.trim().equals("success")) {
        		// The saved username, password and share type are read back from UserService, not
        		// from the activity fields.
        		UserLoginActivity.saveLoginInfo(activity, um.getUsername(), um.getPassword(), um.getUsersharetype());
        		Toast.makeText(activity.activity, activity.getString(R.string.str_login_success), Toast.LENGTH_SHORT).show();
        		Intent intent = new Intent();
    			// The callback class is used only when its name contains "com.allavel.ssmapp".
    			// Otherwise the redirect from UserService is used, falling back to UserActivity.
    			if (activity.callbackClassName != null && activity.callbackClassName.indexOf("com.allavel.ssmapp") != -1) {
    				intent.setClassName(activity.activity, activity.callbackClassName);
				} else {
					String className = um.getVideoHomeActivityClassName();
					if (className == null) {
						intent.setClass(activity.activity, UserActivity.class);
					} else {
						intent.setClassName(activity.activity, className);
					}
				}
    			// The login screen is finished after the next one starts, so it is not left on the
    			// back stack.
    			activity.activity.startActivity(intent);
    			activity.activity.finish();
        	} else if (result.trim().equals("loginfailed")){
        		Toast.makeText(activity.activity, "登录失败", Toast.LENGTH_SHORT).show();
        	}
        }
	}
	
	final UserLoginActivity activity;

}
