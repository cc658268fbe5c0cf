/*
 * Internal completion hook of VideoView that logs, hides the media controller and forwards the
 * event to the listener registered on the view, passing the view's own mediaPlayer.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

final class VideoViewCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final VideoView view;

	VideoViewCompletionListener(VideoView paramVideoView) {
		this.view = paramVideoView;
	}

	public final void onCompletion(MediaPlayer paramMediaPlayer) {
		Logger.info(this.view.logTag, "OnCompletion ");
		if (this.view.mediaController != null)
			this.view.mediaController.hide();
		if (this.view.onCompletionListener != null)
			this.view.onCompletionListener.onCompletion(this.view.mediaPlayer);
	}
}
