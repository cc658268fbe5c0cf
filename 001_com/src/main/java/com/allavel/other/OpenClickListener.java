package com.allavel.other;

import android.content.Intent;
import android.view.View;

import com.allavel.gamedownload.DownloadTask;

/**
 * Starts an installed game.
 */
final class OpenClickListener implements View.OnClickListener {
	final KSGameActivity activity;
	final DownloadTask task;

	OpenClickListener(KSGameActivity activity, DownloadTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(task.getPackageName());
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
