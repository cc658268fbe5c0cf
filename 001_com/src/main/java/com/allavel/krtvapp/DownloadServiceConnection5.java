/*
 * Service connection that keeps the bound download service on the activity while the binding
 * lasts, and clears it when the connection drops.
 */
package com.allavel.krtvapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

final class DownloadServiceConnection5 implements ServiceConnection {
	final DownloadServiceActivity activity;

	DownloadServiceConnection5(DownloadServiceActivity paramDownloadServiceActivity) {
		this.activity = paramDownloadServiceActivity;
	}

	public final void onServiceConnected(ComponentName paramComponentName,
			IBinder paramIBinder) {
		// The binder is cast to DownloadService.DownloadBinder, so a binder of any other type
		// throws ClassCastException here.
		this.activity.downloadService = ((DownloadService.DownloadBinder) paramIBinder)
				.getService();
		DownloadServiceActivity.checkServiceStatus(this.activity);
		Logger.info(DownloadServiceActivity.TAG, "downloadService is connected");
	}

	public final void onServiceDisconnected(ComponentName paramComponentName) {
		// A null field makes the null checks in the delete, resume and initialize code skip their
		// work.
		this.activity.downloadService = null;
		Logger.info(DownloadServiceActivity.TAG,
				"downloadService is disconnected");
	}
}
