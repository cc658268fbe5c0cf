/*
 * Runs once the message queue is idle to show the header popup at the top of the video view and
 * toggle the controls.
 */
package com.allavel.videoplayer;

import android.os.MessageQueue;
import android.view.Gravity;

final class ControllerShowIdleHandler implements MessageQueue.IdleHandler {
	final VideoPlayerActivity activity;

	ControllerShowIdleHandler(VideoPlayerActivity paramVideoPlayerActivity) {
		this.activity = paramVideoPlayerActivity;
	}

	public final boolean queueIdle() {
		if ((this.activity.headerPopup != null)
				&& (this.activity.videoView.isShown())) {
			// The header is anchored to the top of the video view.
			this.activity.headerPopup.showAtLocation(this.activity.videoView, Gravity.TOP, 0, 0);
			VideoPlayerActivity.toggleControls(this.activity);
		}
		// Returning false unregisters this handler after this single run, even when the popup was
		// null or the view hidden and nothing was shown.
		return false;
	}
}
