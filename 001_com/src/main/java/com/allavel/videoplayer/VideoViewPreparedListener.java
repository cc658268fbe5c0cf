/*
 * Runs when VideoView's media player is prepared: marks it prepared, forwards to the external
 * onPreparedListener, enables the controller, records the video size, then applies any seek and
 * start requested before preparation.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

final class VideoViewPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoView view;

	VideoViewPreparedListener(VideoView paramVideoView) {
		this.view = paramVideoView;
	}

	public final void onPrepared(MediaPlayer paramMediaPlayer) {
		this.view.isPrepared = true;
		// The external listener runs before videoWidth and videoHeight are updated below, so it
		// sees the previous values.
		if (this.view.onPreparedListener != null)
			this.view.onPreparedListener.onPrepared(this.view.mediaPlayer);
		if (this.view.mediaController != null)
			this.view.mediaController.setEnabled(true);
		this.view.videoWidth = paramMediaPlayer.getVideoWidth();
		this.view.videoHeight = paramMediaPlayer.getVideoHeight();
		Logger.debug(this.view.logTag, "mSeekWhenPrepared: " + this.view.seekWhenPrepared + ", mStartWhenPrepared: " + this.view.startWhenPrepared);
		Logger.debug(this.view.logTag, "mVideoWidth: " + this.view.videoWidth + ", mVideoHeight: " + this.view.videoHeight);
		Logger.debug(this.view.logTag, "mSurfaceWidth: " + this.view.surfaceWidth + ", mSurfaceHeight: " + this.view.surfaceHeight);
		if ((this.view.videoWidth != 0) && (this.view.videoHeight != 0)) {
			// A seekWhenPrepared of 0 means no pending seek; the line after the seek clears
			// the pending value.
			if (this.view.seekWhenPrepared != 0) {
				this.view.mediaPlayer.seekTo(this.view.seekWhenPrepared);
				this.view.seekWhenPrepared = 0;
			}
			// startWhenPrepared is a one-shot flag, cleared as soon as playback starts.
			if (this.view.startWhenPrepared) {
				this.view.mediaPlayer.start();
				this.view.startWhenPrepared = false;
			} else if ((!this.view.isPlaying()) && ((this.view.seekWhenPrepared != 0) || (this.view.getCurrentPosition() > 0)) && (this.view.mediaController != null))
				this.view.mediaController.show(0);
		} else {
			// With a zero width or height the pending seek and start are still applied, but the
			// controller is never shown.
			if (this.view.seekWhenPrepared != 0) {
				this.view.mediaPlayer.seekTo(this.view.seekWhenPrepared);
				this.view.seekWhenPrepared = 0;
			}
			if (this.view.startWhenPrepared) {
				this.view.mediaPlayer.start();
				this.view.startWhenPrepared = false;
			}
		}
	}
}
