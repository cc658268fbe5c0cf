/*
 * Binding callback that publishes the download service onto the NewDownAssetActivity reached
 * through ServiceBindThread, and clears it on disconnect so callers see null while unbound.
 */
package com.allavel.krtvapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

final class DownloadServiceConnection4 implements ServiceConnection {
	final ServiceBindThread owner;

	DownloadServiceConnection4(ServiceBindThread owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast assumes the binder is a DownloadService.DownloadBinder, as it is for a local,
		// in-process bind.
		DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
		owner.activity.downloadService = binder.getService();
		Logger.log(NewDownAssetActivity.TAG, "downloadService is connected");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		owner.activity.downloadService = null;
		Logger.log(NewDownAssetActivity.TAG, "downloadService is disconnected");
	}
	
}
