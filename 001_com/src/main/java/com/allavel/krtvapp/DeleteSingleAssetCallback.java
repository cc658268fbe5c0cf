/*
 * Success handler for a single-asset delete; it unboxes the "result" flag stored by
 * DeleteSingleAssetTask, so that value must be a Boolean.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class DeleteSingleAssetCallback extends SuccessCallback {
	final NewDownServiceActivity activity;

	DeleteSingleAssetCallback(NewDownServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		boolean result = (Boolean) params.get("result");
	}
}
