/*
 * Completes a third-party login on the UI thread, reacting to the "res" value that
 * ThirdPartyLoginTask stores. "success" saves the login details from UserService, toasts success
 * and opens the next screen before finishing the host; "loginfailed" only toasts a failure. With
 * userShareType 0 nothing happens.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class ThirdPartyLoginCallback extends SuccessCallback {
	final NewUserLoginActivity activity;

	ThirdPartyLoginCallback(NewUserLoginActivity newUserLoginActivity) {
		this.activity = newUserLoginActivity;
	}

	@Override
	public final void onSuccess(Context paramContext, Map<String, Object> params) {
		UserService UsrMgr = UserService.getInstance();
		if (this.activity.userShareType != 0) {
			// When the task put no "res", there is nothing to react to.
			String res = (String) params.get("res");
			if (res == null) {
				return;
			}
			// Values are compared after trimming, so surrounding whitespace is tolerated; any
			// other value is ignored.
			if (res.trim().equals("success")) {
				NewUserLoginActivity.saveLoginInfo(activity, UsrMgr.getUsername(), UsrMgr.getPassword(), UsrMgr.getUsersharetype(), UsrMgr.getNickname());
				Toast.makeText(activity.hostActivity, activity.getString(R.string.str_login_success), Toast.LENGTH_SHORT).show();
				Intent localIntent = new Intent();
				// Only targets inside the com.allavel.ssmapp package are opened directly;
				// otherwise the manager's stored target is used, with the user screen as fallback.
				if ((this.activity.targetClassName != null) && (this.activity.targetClassName.indexOf("com.allavel.ssmapp") != -1)) {
					localIntent.setClassName(this.activity.hostActivity, this.activity.targetClassName);
				} else {
					String activityName = UsrMgr.getVideoHomeActivityClassName();
					if (activityName == null) {
						localIntent.setClass(this.activity.hostActivity,UserActivity.class);
					} else {
						localIntent.setClassName(this.activity.hostActivity, activityName);
					}
				}
				// The next screen starts before hostActivity finishes, keeping the login screen
				// out of the back stack.
				this.activity.hostActivity.startActivity(localIntent);
				this.activity.hostActivity.finish();
			} else if (res.trim().equals("loginfailed")) {
				Toast.makeText(this.activity.hostActivity, "登录失败", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
