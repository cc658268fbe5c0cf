package com.allavel.videoplayer;

import android.view.View;

import com.allavel.R;

/**
 * Play button: pauses a playing video, otherwise starts it and the progress updates.
 */
final class ServiceConnectionImpl implements View.OnClickListener {
	final HardVideoPlayerActivity activity;

	ServiceConnectionImpl(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.videoView.isPlaying()) {
			activity.videoView.pause();
			activity.playButton.setImageResource(R.drawable.vtmplayer_play);
			activity.messageHandler.removeMessages(0);
		} else {
			activity.videoView.start();
			activity.playButton.setImageResource(R.drawable.vtmplayer_stop);
			if (!activity.messageHandler.hasMessages(0)) {
				activity.messageHandler.sendEmptyMessage(0);
			}
		}
		activity.scheduleHideControls();
	}
}
