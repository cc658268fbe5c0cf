/*
 * Error callback for loading video information. Whatever the exception, it shows a dialog with a
 * failure message, a retry button that reloads asset info and a go-back button that finishes the
 * activity.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.Context;

import com.allavel.common.task.ErrorCallback;

final class VideoInfoFailure extends ErrorCallback {
	final MovieAssetActivity activity;

	VideoInfoFailure(MovieAssetActivity movieAssetActivity) {
		this.activity = movieAssetActivity;
	}

	@Override
	public final void onError(Context context, Exception error) {
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.ksicon)
				.setMessage(R.string.get_videoinfo_fail)
				.setPositiveButton(R.string.get_videoinfo_retry,
						new RetryDialogOnClick(this))
				.setNegativeButton(R.string.get_videoinfo_goback,
						new GoBackOnClick(this)).create().show();
	}
}
