/*
 * Records on the owning VideoView the video dimensions reported by the media player and notifies
 * its sizeChangedListener, if one is set.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

final class VideoSizeChangedListener implements
		MediaPlayer.OnVideoSizeChangedListener {
	final VideoView view;

	VideoSizeChangedListener(VideoView paramVideoView) {
		this.view = paramVideoView;
	}

	public final void onVideoSizeChanged(MediaPlayer paramMediaPlayer,
			int paramInt1, int paramInt2) {
		// Width and height are read from the player rather than from the callback arguments, which
		// are only logged.
		this.view.videoWidth = paramMediaPlayer.getVideoWidth();
		this.view.videoHeight = paramMediaPlayer.getVideoHeight();
		Logger.debug(this.view.logTag,
				"onVideoSizeChanged mVideoWidth:" + this.view.videoWidth + ", mVideoHeight:"
						+ this.view.videoHeight);
		Logger.debug(this.view.logTag, "onVideoSizeChanged width:"
				+ paramInt1 + ", height:" + paramInt2);
		if (this.view.sizeChangedListener != null)
			this.view.sizeChangedListener.onSizeChanged();
		if (this.view.videoWidth != 0)
			paramInt2 = this.view.videoHeight;
	}
}
