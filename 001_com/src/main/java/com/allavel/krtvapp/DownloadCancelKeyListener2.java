/*
 * Back-key handler for the download dialog: on Back it stores false for loadThreadId in
 * downloadFlags, logs the id and cancels the dialog, like the cancel button.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.allavel.common.Logger;

final class DownloadCancelKeyListener2 implements DialogInterface.OnKeyListener {
	final MovieEpisodeActivity activity;
	
	DownloadCancelKeyListener2(MovieEpisodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.downloadFlags.put(activity.loadThreadId, false);
			Logger.log("MovieEpisodeActivity", "downloadThreadID = " + activity.loadThreadId);
			dialog.cancel();
			// Returns false either way, so the key event is never reported as consumed.
			return false;
        } else {
        	return false;
        }
	}
}
