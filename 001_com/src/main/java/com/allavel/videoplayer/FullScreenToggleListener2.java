/*
 * Click listener that flips the player between its two scales: applyScale(1) when fullScreen is
 * set, applyScale(0) otherwise.
 */
package com.allavel.videoplayer;

import android.view.View;

import com.allavel.R;
import com.allavel.common.Logger;

final class FullScreenToggleListener2 implements View.OnClickListener {
	final VideoPlayerActivity activity;

	FullScreenToggleListener2(VideoPlayerActivity paramVideoPlayerActivity) {
		this.activity = paramVideoPlayerActivity;
	}

	public final void onClick(View paramView) {
		VideoView localVideoView = (VideoView) this.activity
				.findViewById(R.id.VideoView01);
		// If the layout has no VideoView01 nothing happens; the lookup is used only for this null
		// check.
		if (this.activity.fullScreen) {
			if (localVideoView != null) {
				Logger.debug(this.activity.logTag, "changing isFullScreen to false");
				this.activity.applyScale(1);
			}
		} else if (localVideoView != null) {
			Logger.debug(this.activity.logTag, "changing isFullScreen to true");
			this.activity.applyScale(0);
		}
	}
}
