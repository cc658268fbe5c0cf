/*
 * Network-error callback that LoginButtonListener attaches to its LoadingDialog. It shows a fixed
 * login-failed toast and ignores both the exception and the parent.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class LoginNetworkErrorHandler extends ErrorCallback {
	LoginNetworkErrorHandler(final LoginButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
	}

	final LoginButtonListener parent;

}
