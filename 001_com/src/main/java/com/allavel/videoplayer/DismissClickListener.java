/*
 * Dialog click listener that dismisses the dialog and passes the clicked position straight to
 * playChapter as a chapter index, so item order in the dialog maps to playlist order.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

import com.allavel.common.Logger;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivity activity;

	DismissClickListener(VideoPlayerActivity paramVideoPlayerActivity) {
		this.activity = paramVideoPlayerActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Logger.info("DIALOG", "DISMISS");
		paramDialogInterface.dismiss();
		this.activity.playChapter(paramInt);
	}
}
