package com.allavel.other;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.gamedownload.GameDownloadBinder;

/**
 * Keeps the bound GameDownloadService in the game centre and then shows its tasks.
 */
final class ServiceBinder implements ServiceConnection {
	final KSGameActivity activity;

	ServiceBinder(KSGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.downloadService = ((GameDownloadBinder) service).getService();
		activity.checkServiceStatus();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.downloadService = null;
	}
}
