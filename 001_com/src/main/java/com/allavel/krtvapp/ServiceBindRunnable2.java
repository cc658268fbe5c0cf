/*
 * Runnable that stores a new DownloadServiceConnection3 on the activity before calling
 * bindDownloadService; failures are only printed.
 */
package com.allavel.krtvapp;

final class ServiceBindRunnable2 implements Runnable {
	final MovieEpisodeActivity activity;
	
	ServiceBindRunnable2(MovieEpisodeActivity movieEpisodeActivity) {
		this.activity = movieEpisodeActivity;
	}

	public final void run() {
		try {
			this.activity.downloadConnection = new DownloadServiceConnection3(this);
			this.activity.bindDownloadService();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
