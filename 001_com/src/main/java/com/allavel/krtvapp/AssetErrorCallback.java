/*
 * Error callback for AssetActivity tasks that shows the exception's message in a long toast; the
 * stored activity is not used.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class AssetErrorCallback extends ErrorCallback {

	final AssetActivity activity;

	AssetErrorCallback(AssetActivity asset) {
		this.activity = asset;
	}

	@Override
	public final void onError(Context context, Exception error) {
		Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
	}
}
