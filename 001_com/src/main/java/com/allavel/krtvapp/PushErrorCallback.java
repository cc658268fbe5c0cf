/*
 * Shows the push-failed label as a long toast when the push task reports an error. It uses the
 * context passed to the callback, not the activity.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

// 推送失败回调
final class PushErrorCallback extends ErrorCallback {
	final AssetActivity activity;

	PushErrorCallback(AssetActivity assetActivity) {
		this.activity = assetActivity;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		Toast.makeText(
				context,
				activity.getString(com.allavel.R.string.push_error_label),
				Toast.LENGTH_LONG).show();
	}
}
