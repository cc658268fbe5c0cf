package com.allavel.videoplayer;

import android.view.View;

/**
 * Rewind button: one step back, not before the start.
 */
final class HardRewindClickListener implements View.OnClickListener {
	final HardVideoPlayerActivity activity;

	HardRewindClickListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		int position = activity.videoView.getCurrentPosition() - VideoView.SEEK_STEP;
		activity.videoView.seekTo(position < 0 ? 0 : position);
		if (!activity.messageHandler.hasMessages(0)) {
			activity.messageHandler.sendEmptyMessage(0);
		}
		activity.scheduleHideControls();
	}
}
