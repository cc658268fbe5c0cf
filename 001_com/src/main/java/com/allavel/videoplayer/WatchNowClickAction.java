package com.allavel.videoplayer;

import android.view.View;

/**
 * Screen-size button: switches between full screen and the original size.
 */
final class WatchNowClickAction implements View.OnClickListener {
	final HardVideoPlayerActivity activity;

	WatchNowClickAction(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.applyScreenScale(activity.fullScreen ? 1 : 0);
	}
}
