/*
 * Internal error hook of VideoView that logs both error codes, hides the media controller and
 * offers the error to the registered onErrorListener.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

final class VideoViewErrorListener implements MediaPlayer.OnErrorListener {
	final VideoView view;

	VideoViewErrorListener(VideoView paramVideoView) {
		this.view = paramVideoView;
	}

	public final boolean onError(MediaPlayer paramMediaPlayer,
			int paramInt1, int paramInt2) {
		Logger.info(this.view.logTag, "Error: " + paramInt1
				+ "," + paramInt2);
		if (this.view.mediaController != null)
			this.view.mediaController.hide();
		// Every path returns true, marking the error handled so MediaPlayer does not go on to call
		// the completion listener.
		if (((this.view.onErrorListener != null) && (this.view.onErrorListener.onError(
				this.view.mediaPlayer, paramInt1,
				paramInt2)))
				|| (this.view.getWindowToken() == null))
			return true;
		this.view.context.getResources();
		return true;
	}
}
