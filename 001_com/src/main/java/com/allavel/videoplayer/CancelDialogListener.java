package com.allavel.videoplayer;

import android.content.DialogInterface;

/**
 * Back on the loading dialog: without fresh links there is nothing to play, so the player closes.
 */
final class CancelDialogListener implements DialogInterface.OnCancelListener {
	final HardVideoPlayerActivity activity;

	CancelDialogListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
