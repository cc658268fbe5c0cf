/*
 * Stores the DownloadService from the binder on the MyKSActivity reached through
 * ServiceBindRunnable3, and sets it back to null on disconnect. Both events are logged. The cast
 * requires the binder to be a DownloadService.DownloadBinder.
 */
package com.allavel.krtvapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

final class DownloadServiceConnection6 implements ServiceConnection { 
	final ServiceBindRunnable3 runnable;
	
	DownloadServiceConnection6(ServiceBindRunnable3 runnable) {
		this.runnable = runnable;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		runnable.activity.downloadService = ((DownloadService.DownloadBinder)service).getService();
		Logger.debug("MyKSActivity", "downloadService is connected");
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		runnable.activity.downloadService = null;
		Logger.debug("MyKSActivity", "downloadService is disconnected");
	}

}
