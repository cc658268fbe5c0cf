/*
 * Finishes the Sina login on the UI thread after SinaLoginTask has run. Code 1 toasts success and
 * opens the home screen named by UserService, or only closes the login host; any other code toasts
 * the server message and reopens the login screen.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class SinaLoginCallback extends SuccessCallback {
	final NewUserLoginActivity.SinaAuthListener outer;
	
	SinaLoginCallback(NewUserLoginActivity.SinaAuthListener authListener){
		this.outer = authListener;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> results) {
		UserService UsrMgr = UserService.getInstance();
		// Codes 3 and 1 have already gone on to the next screen in the task.
		if (!(results.get("UserResult") instanceof UserResult)) {
			return;
		}
		UserResult result = (UserResult) results.get("UserResult");
		if (result.getCode() == 1) {
			Toast.makeText(context, "登录成功!", Toast.LENGTH_SHORT).show();
			String activityName = UsrMgr.getVideoHomeActivityClassName();
			if (activityName == null) {
				this.outer.activity.hostActivity.finish();
			} else {
				Intent localIntent = new Intent();
				localIntent.setClassName(context, activityName);
				// The new screen is started before hostActivity is finished, so the login host
				// does not remain in the back stack.
				this.outer.activity.startActivity(localIntent);
				this.outer.activity.hostActivity.finish();
			}
		} else {
			Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
			Intent localIntent2 = new Intent();
			localIntent2.setClass(context, NewUserLoginActivity.class);
			this.outer.activity.startActivity(localIntent2);
			this.outer.activity.hostActivity.finish();
		}
	}
}
