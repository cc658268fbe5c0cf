package com.allavel.videoplayer;

import android.view.View;

/**
 * Next button: the next channel of a live stream, else the next chapter (at the last chapter that
 * one again).
 */
final class NextClickListener implements View.OnClickListener {
	final SoftVideoPlayerActivity activity;

	NextClickListener(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.isLive) {
			activity.startPlaybackTask(2);
		} else {
			int last = activity.playlist.size() - 1;
			activity.playChapter(activity.playPosition < last ? activity.playPosition + 1 : last);
		}
	}
}
