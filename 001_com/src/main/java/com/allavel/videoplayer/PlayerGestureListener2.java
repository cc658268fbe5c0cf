/*
 * Maps touch gestures on the player: a double tap flips the scale by fullScreen, while a long
 * press or confirmed single tap shows the controls only when they are hidden.
 */
package com.allavel.videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.allavel.common.Logger;

final class PlayerGestureListener2 extends
		GestureDetector.SimpleOnGestureListener {
	final VideoPlayerActivity activity;

	PlayerGestureListener2(VideoPlayerActivity paramVideoPlayerActivity) {
		this.activity = paramVideoPlayerActivity;
	}

	public final boolean onDoubleTap(MotionEvent paramMotionEvent) {
		if (this.activity.fullScreen)
			this.activity.applyScale(1);
		else {
			this.activity.applyScale(0);
		}
		Logger.info(this.activity.logTag, "onDoubleTap");
		return true;
	}

	public final void onLongPress(MotionEvent paramMotionEvent) {
		if (!this.activity.controlsShown)
			VideoPlayerActivity.toggleControls(this.activity);
		Logger.info(this.activity.logTag, "onLongPress");
	}

	/**
	 * GestureDetector confirms a single tap only once a double tap is ruled out, so a double tap
	 * does not also toggle the controls.
	 */
	public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		if (!this.activity.controlsShown)
			VideoPlayerActivity.toggleControls(this.activity);
		Logger.info(this.activity.logTag, "onSingleTapConfirmed");
		return true;
	}
}
