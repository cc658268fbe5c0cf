/*
 * Error path of the Sina login task: shows a network-failure toast and closes the login host
 * activity, leaving the login flow.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class SinaLoginErrorCallback extends ErrorCallback {
	final NewUserLoginActivity.SinaAuthListener outer;

	SinaLoginErrorCallback(NewUserLoginActivity.SinaAuthListener authListener) {
		this.outer = authListener;
	}

	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(ctx, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
		this.outer.activity.hostActivity.finish();
	}
}
