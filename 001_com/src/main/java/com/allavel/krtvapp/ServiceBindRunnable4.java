/*
 * Creates the service connection and stores it on the activity before binding, so later checks for
 * a null connection see it set. It then starts and binds the service. Any exception is only
 * printed.
 */
package com.allavel.krtvapp;

final class ServiceBindRunnable4 implements Runnable {
	final NewDownServiceActivity activity;
	
	ServiceBindRunnable4(NewDownServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			activity.serviceConnection = new DownloadServiceConnection7(this);
			activity.startAndBindService();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
}
