package com.allavel.videoplayer;

import android.content.DialogInterface;

/**
 * Shows the header again once the loading dialog is gone.
 */
final class ChapterDismissListener implements DialogInterface.OnDismissListener {
	final VideoPlayerActivity activity;

	ChapterDismissListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		VideoPlayerActivity.showControllers(activity);
	}
}
