/*
 * Error callback that shows a long toast with a fixed message saying the download service failed
 * to load; the exception passed in is ignored.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class DownloadServiceLoadErrorCallback extends ErrorCallback {
	final DownloadServiceActivity activity;

	DownloadServiceLoadErrorCallback(DownloadServiceActivity paramDownloadServiceActivity) {
		this.activity = paramDownloadServiceActivity;
	}

	public final void onError(Context paramContext, Exception paramException) {
		// Every error is reported as a network timeout.
		Toast.makeText(paramContext, "网络超时，下载服务载入失败", Toast.LENGTH_LONG).show();
	}
}
