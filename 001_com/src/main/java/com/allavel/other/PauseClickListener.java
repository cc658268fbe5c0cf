package com.allavel.other;

import android.view.View;

import com.allavel.gamedownload.DownloadTask;

/**
 * Pauses a running or waiting game download.
 */
final class PauseClickListener implements View.OnClickListener {
	final KSGameActivity activity;
	final DownloadTask task;

	PauseClickListener(KSGameActivity activity, DownloadTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		if (activity.downloadService != null) {
			activity.downloadService.pauseTask(task);
		}
	}
}
