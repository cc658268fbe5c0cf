package com.allavel.videoplayer;

import android.content.DialogInterface;

import com.allavel.R;

/**
 * Back button of the chapter dialog: playback goes on where it was paused.
 */
final class MoreWatchClickAction implements DialogInterface.OnClickListener {
	final HardVideoPlayerActivity activity;

	MoreWatchClickAction(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.videoView.start();
		activity.playButton.setImageResource(R.drawable.vtmplayer_stop);
	}
}
