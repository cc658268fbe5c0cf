/*
 * Error handler for the login task: whatever the exception, it only shows a short toast saying
 * that login failed because of a network problem.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class LoginErrorToast extends ErrorCallback {
	final NewUserLoginActivity activity;

	LoginErrorToast(NewUserLoginActivity NewUserLoginActivity) {
		this.activity = NewUserLoginActivity;
	}

	@Override
	public final void onError(Context paramContext, Exception paramException) {
		Toast.makeText(paramContext, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
	}
}
