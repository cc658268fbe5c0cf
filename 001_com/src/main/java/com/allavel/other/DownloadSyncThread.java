package com.allavel.other;

import com.allavel.gamedownload.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the download service's tasks off the main thread and hands them to the game centre.
 */
final class DownloadSyncThread extends Thread {
	final KSGameActivity activity;

	DownloadSyncThread(KSGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<DownloadTask> tasks = activity.downloadService != null ? activity.downloadService.getTasks() : new ArrayList<DownloadTask>();
		activity.messageHandler.obtainMessage(3, tasks).sendToTarget();
	}
}
