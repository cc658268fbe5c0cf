package com.allavel.videoplayer;

import android.view.View;

/**
 * Previous button: the previous channel of a live stream, else the previous chapter (at the first
 * chapter that one again).
 */
final class PrevClickListener implements View.OnClickListener {
	final SoftVideoPlayerActivity activity;

	PrevClickListener(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.isLive) {
			activity.startPlaybackTask(1);
		} else {
			activity.playChapter(activity.playPosition > 0 ? activity.playPosition - 1 : 0);
		}
	}
}
