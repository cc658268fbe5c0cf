/*
 * Receives the result of binding the download service. On connect it unwraps the binder, stores
 * the service on the activity reached through the bind runnable, and starts loading. On disconnect
 * it clears that reference, which the handlers check before using the service.
 */
package com.allavel.krtvapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

final class DownloadServiceConnection7 implements ServiceConnection {
	final ServiceBindRunnable4 bindRunnable;
	
	DownloadServiceConnection7(ServiceBindRunnable4 bindRunnable) {
		this.bindRunnable = bindRunnable;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
		
		bindRunnable.activity.downloadService = binder.getService();
		// Runs after the field is set because the loading path reads activity.downloadService and
		// does nothing while it is null.
		bindRunnable.activity.loadServiceAndHandleIntent();
		Logger.log(NewDownServiceActivity.TAG, "downloadService is connected");
	}

	@Override
	public final void onServiceDisconnected(ComponentName arg0) {
		bindRunnable.activity.downloadService = null;
		Logger.log(NewDownServiceActivity.TAG, "downloadService is disconnected");
	}
}
