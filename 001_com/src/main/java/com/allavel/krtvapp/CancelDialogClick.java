/*
 * Click listener for a dialog button: it calls startDownloadThread on MovieEpisodeActivity and
 * then cancels the held dialog, so one press both begins downloading and closes the dialog.
 */
package com.allavel.krtvapp;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClick implements View.OnClickListener {
	final MovieEpisodeActivity activity;
	final Dialog dialog;
	
	CancelDialogClick(MovieEpisodeActivity movieEpisodeActivity, Dialog dialog) {
		this.activity = movieEpisodeActivity;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		activity.startDownloadThread();
		dialog.cancel();
	}
}
