/*
 * Prepared callback for the software player: hides the header's loading spinner, applies the
 * current scale, and when either the auto-hide or DLNA string resource is "true" restarts a
 * 5-second timer on the activity handler.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import com.allavel.R;

final class SoftPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlayerActivity activity;

	SoftPreparedListener(VideoPlayerActivity paramVideoPlayerActivity) {
		this.activity = paramVideoPlayerActivity;
	}

	public final void onPrepared(MediaPlayer paramMediaPlayer) {
		ProgressBar localProgressBar = (ProgressBar) this.activity.headerView
				.findViewById(R.id.loading_progress);
		if (localProgressBar != null)
			localProgressBar.setVisibility(View.GONE);
		if (this.activity.fullScreen)
			this.activity.applyScale(0);
		else {
			this.activity.applyScale(1);
		}
		if (("true".equals(this.activity.getString(R.string.autohide_videoplayer_head)))
				|| ("true".equals(this.activity.getString(R.string.isDlnaSupported)))) {
			// Removing pending what-0 messages first restarts the 5000 ms countdown instead of
			// stacking timers.
			this.activity.handler.removeMessages(0);
			this.activity.handler.sendEmptyMessageDelayed(0, 5000L);
		}
	}
}
