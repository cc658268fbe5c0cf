package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * Shows how the binding went and closes the screen once the account is bound.
 */
final class BindAccountResultCallback extends SuccessCallback {
	private final BindShareClickListener listener;

	BindAccountResultCallback(final BindShareClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		UserResult result = (UserResult) params.get("UserResult");
		Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
		if (result.getCode() == 1) {
			listener.activity.finish();
		}
	}
}
