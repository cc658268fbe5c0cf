package com.allavel.other;

import android.view.View;

import com.allavel.gamedownload.DownloadTask;

/**
 * Opens the installer for a downloaded game.
 */
final class InstallClickListener implements View.OnClickListener {
	final KSGameActivity activity;
	final DownloadTask task;

	InstallClickListener(KSGameActivity activity, DownloadTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		activity.installApk(task.getFilePath(), task.getTitle(), task.getId(), task.getPackageName());
	}
}
