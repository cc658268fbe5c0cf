/*
 * Stores a new DownloadServiceConnection6 on the activity before calling bindDownloadService. An
 * exception from either step is only printed.
 */
package com.allavel.krtvapp;

final class ServiceBindRunnable3 implements Runnable {
	final MyKSActivity activity;
	
	ServiceBindRunnable3(MyKSActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			activity.downloadConnection = new DownloadServiceConnection6(this);
			activity.bindDownloadService();
		} catch(Exception exp) {
			exp.printStackTrace();
		}
	}
}
