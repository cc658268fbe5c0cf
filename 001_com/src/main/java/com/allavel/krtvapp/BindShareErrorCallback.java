/*
 * Error handler for the share-binding task: any exception from the task just shows a short
 * binding-failed toast, and nothing else changes.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class BindShareErrorCallback extends ErrorCallback {
	final ShareLoginConfirmListener2 owner;

	BindShareErrorCallback(final ShareLoginConfirmListener2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(final Context context,
			final Exception e) {
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
	}
}
