package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.VideoDownloadTask;
import com.allavel.common.task.ApiTask;

import java.util.Map;

/**
 * Resumes a failed task off the UI thread; restarting it fetches the chapter urls again.
 */
final class CheckSegmentTask extends ApiTask {
	final NewDownServiceActivity activity;
	final VideoDownloadTask task;

	CheckSegmentTask(NewDownServiceActivity activity, VideoDownloadTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		putResult("result", Boolean.valueOf(activity.downloadService.resumeTask(task)));
		return 0;
	}
}
