/*
 * For the hardware player activity, a click calls seekStep on the video view, queues
 * messageHandler message 0 only if none is pending, and calls scheduleHideControls.
 */
package com.allavel.videoplayer;

import android.view.View;

final class HardControlClickListener implements View.OnClickListener {

	final HardVideoPlayerActivity activity; 
	
	HardControlClickListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.videoView.seekStep();
		if (!activity.messageHandler.hasMessages(0)) {
			activity.messageHandler.sendEmptyMessage(0);
		}
		activity.scheduleHideControls();
	}

}
