/*
 * Worker thread that binds the download service once per activity, guarded by serviceConnection,
 * and then posts message what 1 with arg1 1 to the activity's handler, even when binding threw.
 */
package com.allavel.krtvapp;

import android.os.Message;

final class ServiceBindThread extends Thread {
	final NewDownAssetActivity activity;
	final int what;
	
	ServiceBindThread(NewDownAssetActivity activity) {
		this.activity = activity;
		this.what = 1;
	};
	
	@Override
	public final void run() {
		if (activity.serviceConnection == null) {
			try {
				activity.serviceConnection = new DownloadServiceConnection4(this);
				activity.bindDownloadService();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		Message msg = Message.obtain(activity.messageHandler);
		msg.what = 1;
		msg.arg1 = what;
		msg.sendToTarget();
	}

}
