package com.allavel.videoplayer;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

/**
 * Back button of the header and of the error dialog: closes the player with RESULT_CANCELED.
 */
final class BackClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final HardVideoPlayerActivity activity;

	BackClickListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

	public final void onClick(DialogInterface dialog, int which) {
		onClick((View) null);
	}
}
