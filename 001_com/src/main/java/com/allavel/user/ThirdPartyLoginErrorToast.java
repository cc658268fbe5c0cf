/*
 * Error handler for the third-party login task: whatever the exception, it shows a short toast
 * saying login failed because of a network problem.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class ThirdPartyLoginErrorToast extends ErrorCallback {

	final NewUserLoginActivity activity;

	ThirdPartyLoginErrorToast(NewUserLoginActivity newUserLoginActivity) {
		this.activity = newUserLoginActivity;
	}

	@Override
	public final void onError(Context paramContext, Exception paramException) {
		Toast.makeText(paramContext, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
	}
}
