package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

/**
 * Logs a playback error; the error is left unhandled.
 */
final class ErrorListener implements MediaPlayer.OnErrorListener {
	final VideoPlayerActivity activity;

	ErrorListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.warn(activity.logTag, "play error " + what + "," + extra + " in chapter " + activity.chapterIndex);
		return false;
	}
}
