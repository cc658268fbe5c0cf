/*
 * Shows the player controller and schedules its automatic hiding once a video url has been
 * resolved.
 */
package com.allavel.videoplayer;

final class RefreshUiTask implements Runnable {
	private final VideoUrlResolver task;

	RefreshUiTask(VideoUrlResolver task) {
		this.task = task;
	}

	public final void run() {
		this.task.activity.showController();
		this.task.activity.scheduleHideController();
	}
}
