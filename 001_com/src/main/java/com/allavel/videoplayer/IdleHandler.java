package com.allavel.videoplayer;

import android.os.MessageQueue;
import android.view.Gravity;
import android.view.View;

import com.allavel.common.PreferenceSettings;

/**
 * Once the main thread is idle the first time, places the controller (bottom), the header (top)
 * and, on the first run, the tutorial overlay; a tap on the overlay closes it for good and starts
 * playback if it has not started.
 */
final class IdleHandler implements MessageQueue.IdleHandler, View.OnClickListener {
	final HardVideoPlayerActivity activity;

	IdleHandler(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final boolean queueIdle() {
		if (activity.controllerPopup != null && activity.videoView.isShown()) {
			activity.controllerPopup.showAtLocation(activity.videoView, Gravity.BOTTOM, 0, 0);
			activity.controllerPopup.update(0, 0, 0, 0, true);
			activity.showControls();
			activity.scheduleHideControls();
		}
		if (activity.headPopup != null && activity.videoView.isShown()) {
			activity.headPopup.showAtLocation(activity.videoView, Gravity.TOP, 0, 0);
			activity.showHeader();
		}
		if (activity.jcPopup != null) {
			activity.jcPopup.showAtLocation(activity.videoView, Gravity.CENTER, 0, 0);
			activity.jcLayout.setOnClickListener(this);
		}
		return false;
	}

	public final void onClick(View v) {
		if (activity.jcPopup != null) {
			activity.jcPopup.dismiss();
			activity.jcPopup = null;
		}
		if (!activity.videoView.isPlaying()) {
			activity.playButton.performClick();
		}
		PreferenceSettings.putDefaultString(activity.getApplication(), "videoplayer_jc", "1");
	}
}
