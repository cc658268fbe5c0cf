/*
 * Dialog button listener whose click handler is empty, so pressing its button runs no code of its
 * own.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	final MovieEpisodeActivity activity;

	NoOpDialogListener(MovieEpisodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
