/*
 * Runs once when the UI thread's message queue goes idle, since returning false removes it, and
 * shows the player's popups anchored to the video view: controller bar at the bottom, header at
 * the top, lock overlay in the centre. Bar and header need the video view shown, and the
 * controller is made visible only when isOnline is false.
 */
package com.allavel.videoplayer;

import android.os.MessageQueue;
import android.view.Gravity;
import android.view.View;

final class PopupIdleHandler implements MessageQueue.IdleHandler {

	final SoftVideoPlayerActivity activity;
	
	PopupIdleHandler(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	public final boolean queueIdle() {
		if(activity.controllerPopup != null && activity.videoView.isShown()) {
			activity.controllerPopup.showAtLocation(activity.videoView, Gravity.BOTTOM, 0, 0);
			activity.controllerPopup.update(0, 0, 0, 0, true);
			if(!activity.isOnline) {
				activity.showController();
			}
		}
		if(activity.headPopup != null && activity.videoView.isShown()) {
			activity.headPopup.showAtLocation(activity.videoView, Gravity.TOP, 0, 0);
			activity.showHeadView();
		}
		
		// The tutorial overlay is shown even when the video view is not yet visible.
		if(activity.lockPopup != null) {
			activity.lockPopup.showAtLocation(activity.videoView, Gravity.CENTER, 0, 0);
			activity.lockLayout.setVisibility(View.VISIBLE);
			// Tapping the overlay dismisses it and resumes playback.
			activity.lockLayout.setOnClickListener(new PopupDismissListener(this));
		}
		activity.scheduleHide();
		
		return false;
	}

}
