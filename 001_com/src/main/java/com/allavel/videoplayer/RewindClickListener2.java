/*
 * On click, rewinds the video, queues uiHandler message 0 only if none is pending, and calls
 * scheduleHide.
 */
package com.allavel.videoplayer;

import android.view.View;

final class RewindClickListener2 implements View.OnClickListener {
	
	final SoftVideoPlayerActivity activity;
	
	RewindClickListener2(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	//快退
	public final void onClick(View v) {
		activity.videoView.rewind();
		if (!activity.uiHandler.hasMessages(0)) {
			activity.uiHandler.sendEmptyMessage(0);
		}
		activity.scheduleHide();
	}

}
