/*
 * On click, skips forward in the video, queues uiHandler message 0 only if none is pending so
 * repeated clicks never stack duplicates, then calls scheduleHide.
 */
package com.allavel.videoplayer;

import android.view.View;

final class ForwardClickListener2 implements android.view.View.OnClickListener {

	final SoftVideoPlayerActivity activity;
	
	ForwardClickListener2(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	//快进
	public final void onClick(View v) {
		activity.videoView.forward();
		if (!activity.uiHandler.hasMessages(0)) {
			activity.uiHandler.sendEmptyMessage(0);
		}
		activity.scheduleHide();
	}

}
