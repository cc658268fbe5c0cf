/*
 * Error callback for a login task on UserLoginActivity. It ignores the exception and the stored
 * activity, and shows a fixed network-failure toast on the given context.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class LoginErrorHandler extends ErrorCallback {
	
	LoginErrorHandler(final UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,登录失败", Toast.LENGTH_SHORT).show();	
	}
	
	final UserLoginActivity activity;
	
}
