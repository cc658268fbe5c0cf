package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

/**
 * Every failure of the bind-registration task is shown as a network problem.
 */
final class BindRegisterNetworkErrorHandler extends ErrorCallback {
	BindRegisterNetworkErrorHandler(final BindRegisterButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,注册失败", Toast.LENGTH_SHORT).show();
	}

	final BindRegisterButtonListener parent;
}
