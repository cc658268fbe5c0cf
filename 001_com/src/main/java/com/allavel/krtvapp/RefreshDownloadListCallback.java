/*
 * Success callback that reloads the activity's download task list, ignoring the context and the
 * result map it receives.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class RefreshDownloadListCallback extends SuccessCallback {
	final DownloadServiceActivity activity;

	RefreshDownloadListCallback(DownloadServiceActivity paramDownloadServiceActivity) {
		this.activity = paramDownloadServiceActivity;
	}

	public final void onSuccess(Context paramContext,
			Map<String, Object> paramMap) {
		this.activity.loadDownloadTasks();
	}
}
