/*
 * Error handler for resuming a download. It keeps the row's status text and icon, and posts
 * DownloadStartFailedToast to the UI thread, because widgets may only be changed there.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.common.task.ErrorCallback;

final class DownloadStartErrorCallback extends ErrorCallback {
	final NewDownServiceActivity activity;
	final TextView statusText;
	final ImageView icon;

	DownloadStartErrorCallback(NewDownServiceActivity activity,
			TextView statusText, ImageView icon) {
		this.activity = activity;
		this.statusText = statusText;
		this.icon = icon;
	}

	@Override
	public final void onError(Context context, Exception e) {
		activity.runOnUiThread(new DownloadStartFailedToast(this));
	}
}
