/*
 * Reacts to the UserResult stored by LoginCallTask. Status 1 flags favourites for sync, shows the
 * server message or a default one, and opens either the callback class or UserActivity. Any other
 * status shows a wrong-credentials toast.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.ConvertUtil;
import com.allavel.common.task.SuccessCallback;
import com.allavel.user.favorite.AttentionPrefs;
import com.allavel.user.helper.VideoPlaybackHelper;

import java.util.Map;

final class LoginSuccessHandler extends SuccessCallback {
	
	LoginSuccessHandler(final LoginButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> data) {
		UserService um = UserService.getInstance();
		UserResult userResult = (UserResult) data.get("UserResult");
		if (VALUE_ONE == userResult.getStatus()) {
			Logger.log(parent.activity.logTag, "success");
			AttentionPrefs.needsSync = true;
			
			Toast.makeText(context,
					ConvertUtil.NVL(userResult.getMessage(),parent.activity.getString(R.string.str_login_success)), Toast.LENGTH_SHORT)
					.show();
			// A null, empty or whitespace-only callback name falls through to UserActivity.
			if (parent.activity.callbackClassName != null && parent.activity.callbackClassName.trim().length() != 0) {
				// Drops the last dotted segment, so "x.y.mv.Player" yields "x.y.mv". That value
				// goes to playVideo only when the full name contains "mv".
				final String className = parent.activity.callbackClassName.substring(0, parent.activity.callbackClassName.lastIndexOf("."));
				if (parent.activity.callbackClassName.indexOf("mv") != -1) {
					VideoPlaybackHelper.playVideo(context, className);
				}

				Intent intent = new Intent();
				intent.setClassName(parent.activity.activity, parent.activity.callbackClassName);
				intent.putExtra("resultcode", 1);
				parent.activity.activity.startActivity(intent);
			} else {
				Intent intent = new Intent();				
				intent.setClass(parent.activity.activity, UserActivity.class);
				parent.activity.startActivity(intent);
			}
			// Both branches finish the login screen after starting the next one.
			parent.activity.finish();
		} else {
			Logger.log(parent.activity.logTag, "failed");
			Toast.makeText(context, "用户名密码错误,登录失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	final LoginButtonListener parent;
	private static final int VALUE_ONE = 1;

}
