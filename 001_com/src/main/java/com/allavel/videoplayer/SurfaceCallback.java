/*
 * Ties the VideoView's media player to its drawing surface: creation stores the holder and opens
 * the video, a size change records the surface size and starts playback when it matches a prepared
 * video, and destruction hides the controller and releases the player.
 */
package com.allavel.videoplayer;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
	final VideoView view;

	SurfaceCallback(VideoView paramVideoView) {
		this.view = paramVideoView;
	}

	public final void surfaceChanged(SurfaceHolder paramSurfaceHolder,
			int paramInt1, int paramInt2, int paramInt3) {
		this.view.surfaceWidth = paramInt2;
		this.view.surfaceHeight = paramInt3;
		// Playback starts only when the surface equals the video's dimensions; a 640x360 video
		// waits until a 640x360 surface change arrives, applying any pending seek first.
		if ((this.view.mediaPlayer != null) && this.view.isPrepared
				&& (this.view.videoWidth == paramInt2) && (this.view.videoHeight == paramInt3)) {
			if (this.view.seekWhenPrepared != 0) {
				this.view.mediaPlayer.seekTo(
						this.view.seekWhenPrepared);
				this.view.seekWhenPrepared = 0;
			}
			this.view.mediaPlayer.start();
			if (this.view.mediaController != null)
				this.view.mediaController.show();
		}
	}

	public final void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
		this.view.surfaceHolder = paramSurfaceHolder;
		this.view.openVideo();
	}

	public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
		this.view.surfaceHolder = null;
		if (this.view.mediaController != null)
			this.view.mediaController.hide();
		if (this.view.mediaPlayer != null) {
			// Reset before release; the player reference is dropped afterwards
			// (no longer usable).
			this.view.mediaPlayer.reset();
			this.view.mediaPlayer.release();
			this.view.mediaPlayer = null;
		}
	}
}
