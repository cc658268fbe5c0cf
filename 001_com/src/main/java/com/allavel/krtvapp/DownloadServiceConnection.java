/*
 * Keeps AssetActivity.downloadService in step with the service binding: set when connected and
 * cleared to null when disconnected. That null is the case DownloadTask checks before adding
 * tasks.
 */
package com.allavel.krtvapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

// 下载服务连接器监听器类
final class DownloadServiceConnection implements ServiceConnection {
	final AssetActivity activity;

	DownloadServiceConnection(AssetActivity assetActivity) {
		this.activity = assetActivity;
	}

	public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		// The binder is cast to DownloadService.DownloadBinder, so this connection only works for
		// that service.
		activity.downloadService = ((DownloadService.DownloadBinder) ibinder).getService();
		Logger.log(activity.logTag, "downloadService is connected");
	}

	public final void onServiceDisconnected(ComponentName componentname) {
		activity.downloadService = null;
		Logger.log(activity.logTag, "downloadService is disconnected");
	}
}
