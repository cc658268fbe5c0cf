package com.allavel.videoplayer;

import android.content.DialogInterface;

/**
 * Chapter dialog: plays the chosen chapter from its start.
 */
final class CheckinClickAction implements DialogInterface.OnClickListener {
	final HardVideoPlayerActivity activity;

	CheckinClickAction(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.restartPlay(which);
	}
}
