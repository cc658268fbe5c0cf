package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

/**
 * The binding could not reach the user service.
 */
final class BindAccountErrorCallback extends ErrorCallback {
	private final BindShareClickListener listener;

	BindAccountErrorCallback(final BindShareClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
	}
}
