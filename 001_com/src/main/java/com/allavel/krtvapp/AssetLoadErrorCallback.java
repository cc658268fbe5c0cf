/*
 * Reacts to a failed asset info task by showing the same failure dialog as
 * AssetInfoLoadedCallback, wired to listeners that hold this callback: retry reloads with the flag
 * false through AssetErrorRetryListener, and go-back finishes the activity through
 * AssetErrorGoBackListener2. The exception is not read.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.Context;

import com.allavel.common.task.ErrorCallback;

final class AssetLoadErrorCallback extends ErrorCallback {
	final EpisodeAssetActivity activity;

	AssetLoadErrorCallback(EpisodeAssetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Context context, Exception exception) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.ksicon).setTitle(R.string.app_name)
				.setMessage(R.string.get_videoinfo_fail)
				.setPositiveButton(R.string.get_videoinfo_retry,
						new AssetErrorRetryListener(this))
				.setNegativeButton(R.string.get_videoinfo_goback,
						new AssetErrorGoBackListener2(this))
				.create().show();
		
	}
}
