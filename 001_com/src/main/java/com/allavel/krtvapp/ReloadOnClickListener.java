/*
 * Dialog button handler that asks the activity to load the video info again, passing false to
 * loadVideoInfo.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class ReloadOnClickListener implements DialogInterface.OnClickListener {
	final MovieEpisodeActivity activity;
	
	ReloadOnClickListener(MovieEpisodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.loadVideoInfo(false);
	}
}
