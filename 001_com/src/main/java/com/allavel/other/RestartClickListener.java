package com.allavel.other;

import android.view.View;

import com.allavel.gamedownload.DownloadTask;

/**
 * Resumes a paused or failed game download.
 */
final class RestartClickListener implements View.OnClickListener {
	final KSGameActivity activity;
	final DownloadTask task;

	RestartClickListener(KSGameActivity activity, DownloadTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		if (activity.downloadService != null) {
			activity.downloadService.startTask(task);
		}
	}
}
