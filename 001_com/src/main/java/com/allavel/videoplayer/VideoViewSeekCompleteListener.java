/*
 * Internal seek-complete hook of VideoView that forwards the event, with the callback's own
 * player, to the view's onSeekCompleteListener when one is set.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

final class VideoViewSeekCompleteListener implements
		MediaPlayer.OnSeekCompleteListener {
	final VideoView view;

	VideoViewSeekCompleteListener(VideoView paramVideoView) {
		this.view = paramVideoView;
	}

	public final void onSeekComplete(MediaPlayer paramMediaPlayer) {
		if (this.view.onSeekCompleteListener != null)
			this.view.onSeekCompleteListener.onSeekComplete(paramMediaPlayer);
	}
}
