package com.allavel.videoplayer;

import android.content.DialogInterface;

/**
 * Shows the controls again, for a while, once the loading dialog is gone.
 */
final class DismissDialogListener implements DialogInterface.OnDismissListener {
	final HardVideoPlayerActivity activity;

	DismissDialogListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		activity.showControls();
		activity.scheduleHideControls();
	}
}
