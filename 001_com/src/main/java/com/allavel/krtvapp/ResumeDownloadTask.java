/*
 * Background step of a resume that asks the download service to resume the row's task and stores
 * its boolean reply under result for the success callback, returning 0 whenever resumeTask returns
 * normally.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class ResumeDownloadTask extends ApiTask {
	final ResumeDownloadClickListener resumeListener;

	ResumeDownloadTask(ResumeDownloadClickListener paramResumeDownloadClickListener) {
		this.resumeListener = paramResumeDownloadClickListener;
	}

	public final int execute(Context paramContext,
			Map<String, Object> paramMap) throws Exception {
		putResult("result", Boolean.valueOf(this.resumeListener.adapter.activity.downloadService
				.resumeTask(this.resumeListener.asset)));
		return 0;
	}
}
