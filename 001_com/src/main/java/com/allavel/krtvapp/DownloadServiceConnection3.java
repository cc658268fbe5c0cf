/*
 * Service connection that publishes the bound DownloadService on the activity reached through
 * ServiceBindRunnable2. It sets activity.downloadService on connect and clears it to null on
 * disconnect, so users of that field must handle null.
 */
package com.allavel.krtvapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

final class DownloadServiceConnection3 implements ServiceConnection {
	final ServiceBindRunnable2 task;
	
	DownloadServiceConnection3(ServiceBindRunnable2 serviceBindRunnable2) {
		this.task = serviceBindRunnable2;
	}

	public final void onServiceConnected(ComponentName componentName,
			IBinder iBinder) {
		this.task.activity.downloadService = ((DownloadService.DownloadBinder) iBinder)
				.getService();
		Logger.debug("MovieEpisodeActivity", "downloadService is connected");
	}

	public final void onServiceDisconnected(ComponentName componentName) {
		this.task.activity.downloadService = null;
		Logger.debug("MovieEpisodeActivity", "downloadService is disconnected");
	}
}
