package com.allavel.videoplayer;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys pressed while the controller has the focus go to the player's own key handling.
 */
final class DownloadNowClickAction implements View.OnKeyListener {
	final HardVideoPlayerActivity activity;

	DownloadNowClickAction(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.onKeyDown(keyCode, event);
		}
		return true;
	}
}
