/*
 * Error callback for loading the download service. Whatever the exception, it only shows a fixed
 * long toast and neither retries nor changes any activity state.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class DownloadTimeoutCallback extends ErrorCallback {
	final NewDownServiceActivity activity;
	
	DownloadTimeoutCallback(NewDownServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(Context paramContext,
			Exception paramException) {
		Toast.makeText(paramContext, "网络超时，下载服务载入失败", Toast.LENGTH_LONG).show();
	}
}
