/*
 * Handles the UserResult that LoginTask stores under "UserResult" after the password login has
 * run. Code 1 marks favorites for sync, shows the server message or a default text, saves the
 * auto-login preference and moves on to the next screen. Any other code only toasts the server
 * message and leaves the login screen open.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ConvertUtil;
import com.allavel.common.task.SuccessCallback;
import com.allavel.user.favorite.AttentionPrefs;
import com.allavel.user.favorite.VideoPlaybackHelper;

import java.util.Map;

final class LoginSuccessCallback extends SuccessCallback {
	final NewUserLoginActivity activity;

	LoginSuccessCallback(NewUserLoginActivity newUserLoginActivity) {
		this.activity = newUserLoginActivity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		UserResult result = (UserResult) params.get("UserResult");
		if (1 == result.getCode()) {
			Logger.log("NewUserLoginActivity", "success");
			AttentionPrefs.needsSync = true;
			Toast.makeText(
					context,
					ConvertUtil.NVL(result.getMessage(),
							activity.getString(R.string.str_login_success)), Toast.LENGTH_SHORT)
					.show();
			PreferenceSettings.putBooleanPref(activity.hostActivity.getApplication(),
					"autoLoginPrefer", "needLogin", true);
			if ((activity.targetClassName != null)
					&& (activity.targetClassName.trim().length() != 0)) {
				// The prefix is cut at the last dot, e.g. "a.b.mv.Play" gives "a.b.mv"; if "mv"
				// occurs anywhere in the name, directories are synced for that prefix first.
				String str4 = activity.targetClassName.substring(0,
						activity.targetClassName.lastIndexOf("."));
				if (activity.targetClassName.indexOf("mv") != -1)
					VideoPlaybackHelper.syncDirectories(context, str4);
				Intent localIntent1 = new Intent();
				localIntent1.setClassName(activity.hostActivity, activity.targetClassName);
				localIntent1.putExtra("resultcode", 1);
				activity.hostActivity.startActivity(localIntent1);
			} else {
				Intent localIntent2 = new Intent();
				localIntent2.setClass(activity.hostActivity,
						UserActivity.class);
				// Without a non-blank target the user screen is opened instead; in both branches
				// hostActivity is finished afterwards, so the login screen does not stay behind
				// it.
				activity.startActivity(localIntent2);
			}
			activity.hostActivity.finish();
		} else {
			Logger.log("NewUserLoginActivity", "failed");
			Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
