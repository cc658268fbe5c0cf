package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 hides the header of the player.
 */
final class HideHeaderHandler extends Handler {
	final VideoPlayerActivity activity;

	HideHeaderHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			VideoPlayerActivity.hideControllers(activity);
		}
	}
}
