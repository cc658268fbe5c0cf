/*
 * ServiceConnection created by ServiceBindRunnable. It writes the bound DownloadService into the
 * activity's downloadService field on connect and sets it back to null on disconnect. Code that
 * reads the field must therefore expect null before binding completes and after the service drops.
 */
package com.allavel.krtvapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class DownloadServiceConnection2 implements ServiceConnection {

	DownloadServiceConnection2(ServiceBindRunnable servicebindrunnable) {
		owner = servicebindrunnable;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname,
			IBinder ibinder) {
		// The binder is cast to DownloadService.DownloadBinder, so the bind must target that
		// service or this cast throws.
		owner.activity.downloadService = ((DownloadService.DownloadBinder) ibinder).getService();
		com.allavel.common.Logger.debug("GatherViewPagerActivity", "downloadService is connected");
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname) {
		owner.activity.downloadService = null;
		com.allavel.common.Logger.debug("GatherViewPagerActivity", "downloadService is disconnected");
	}

	final ServiceBindRunnable owner;
}
