/*
 * Dialog button handler that finishes the episode activity, whichever button it is attached to.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

// finish activity listener
final class FinishActivityListener implements DialogInterface.OnClickListener {
	final MovieEpisodeActivity activity;
	
	FinishActivityListener(MovieEpisodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.finish();
	}
}
