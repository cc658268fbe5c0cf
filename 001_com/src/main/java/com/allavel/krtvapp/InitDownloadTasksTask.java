/*
 * Background task that loads the download service's tasks and then processes the activity's launch
 * intent. It does this only when both the connection object and the service reference are set.
 * Otherwise it just logs them, and it returns 0 in every case.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.os.Looper;

import com.allavel.common.Logger;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class InitDownloadTasksTask extends ApiTask {
	final NewDownServiceActivity activity;
	
	InitDownloadTasksTask(NewDownServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int execute(Context context, Map<String, Object> paramMap) throws Exception {
		Logger.log(NewDownServiceActivity.TAG, "initializeDownloadTasks");
		Logger.log(NewDownServiceActivity.TAG, "[downloadService] = " + activity.downloadService);
		Logger.log(NewDownServiceActivity.TAG, "[mConnection] = " + (activity.serviceConnection));
		// Gives the calling worker thread a Looper, which code reached from here needs for
		// looper-bound work such as creating a Handler. Calling it twice on the same thread
		// throws.
		Looper.prepare();
		if (activity.serviceConnection != null && activity.downloadService != null) {
			Logger.log(NewDownServiceActivity.TAG, "initializeDownloadTasks begin");
			activity.downloadService.loadTasks();
			activity.handleIntent(activity.getIntent());
		}
		return 0;
	}
}
