/*
 * ApiTask that loads the download service's saved tasks and then processes the activity's launch
 * intent, but only while the service is bound.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.os.Looper;

import com.allavel.common.Logger;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class InitializeDownloadTasksCallback extends ApiTask {
	final DownloadServiceActivity activity;

	InitializeDownloadTasksCallback(DownloadServiceActivity paramDownloadServiceActivity) {
		this.activity = paramDownloadServiceActivity;
	}

	public final int execute(Context paramContext,
			Map<String, Object> paramMap) throws Exception {
		Logger.info(DownloadServiceActivity.TAG, "initializeDownloadTasks");
		Logger.info(DownloadServiceActivity.TAG, "[downloadService] = "+this.activity.downloadService);
		Logger.info(DownloadServiceActivity.TAG, "[mConnection] = "+this.activity.serviceConnection);
		// Looper.prepare gives the calling thread a Looper, and a second call on the same thread
		// throws.
		Looper.prepare();
		// If either field is null, no tasks are loaded, the intent is not handled, and 0 is still
		// returned.
		if ((this.activity.serviceConnection != null) && (this.activity.downloadService != null)) {
			Logger.info(DownloadServiceActivity.TAG,
					"initializeDownloadTasks begin");
			this.activity.downloadService.loadTasks();
			this.activity.handleIntent(this.activity.getIntent());
		}
		return 0;
	}
}
