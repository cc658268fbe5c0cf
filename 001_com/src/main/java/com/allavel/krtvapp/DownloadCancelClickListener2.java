/*
 * Dialog button handler that marks the activity's current load thread as cancelled by storing
 * false for loadThreadId in downloadFlags, logs that id, then cancels the dialog.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.common.Logger;

final class DownloadCancelClickListener2 implements DialogInterface.OnClickListener {
	final MovieEpisodeActivity activity;
	
	DownloadCancelClickListener2(MovieEpisodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.downloadFlags.put(activity.loadThreadId, false);
		Logger.log("MovieEpisodeActivity", "downloadThreadID = " + activity.loadThreadId);
		dialog.cancel();
	}
}
