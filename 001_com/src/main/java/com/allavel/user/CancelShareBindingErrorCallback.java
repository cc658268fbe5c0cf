package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

/**
 * The unbinding could not reach the user service.
 */
final class CancelShareBindingErrorCallback extends ErrorCallback {
	private final UserForVideoActivity activity;

	CancelShareBindingErrorCallback(final UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,取消绑定失败", Toast.LENGTH_SHORT).show();
	}
}
