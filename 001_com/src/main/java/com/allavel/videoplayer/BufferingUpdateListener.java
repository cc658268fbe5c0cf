/*
 * Receives the media player's buffering progress and stores the latest reported percentage on the
 * owning VideoView, logging each report under the view's log tag.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

final class BufferingUpdateListener implements
		MediaPlayer.OnBufferingUpdateListener {
	final VideoView view;

	BufferingUpdateListener(VideoView paramVideoView) {
		this.view = paramVideoView;
	}

	public final void onBufferingUpdate(MediaPlayer paramMediaPlayer,
			int paramInt) {
		Logger.debug(this.view.logTag, "reported percentage:"
				+ paramInt);
		this.view.bufferPercentage = paramInt;
	}
}
