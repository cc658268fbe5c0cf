/*
 * Dialog click listener that restarts playback on the activity's video view whichever button was
 * pressed.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class ResumeClickListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivity activity;

	ResumeClickListener(VideoPlayerActivity paramVideoPlayerActivity) {
		this.activity = paramVideoPlayerActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.activity.videoView.start();
	}
}
