package com.allavel.other;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.gamedownload.GameDownloadService;

/**
 * Starts the stopped game download service and shows its tasks.
 */
final class ServiceDialogPositiveListener implements DialogInterface.OnClickListener {
	final KSGameActivity activity;

	ServiceDialogPositiveListener(KSGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.getApplicationContext().startService(new Intent(activity, GameDownloadService.class));
		activity.startDownloadSync();
	}
}
