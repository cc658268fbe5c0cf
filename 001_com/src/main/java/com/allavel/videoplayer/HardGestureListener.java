package com.allavel.videoplayer;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on the player: a tap or long press shows or hides the controls, a double tap switches
 * the scale, a vertical drag sets the volume (right third) or the brightness (left third). While
 * the screen is locked they only show the lock button.
 */
final class HardGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HardVideoPlayerActivity activity;

	HardGestureListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	private void toggleControls() {
		if (activity.screenLocked) {
			activity.showLockButton(true);
		} else if (activity.controlsVisible) {
			activity.hideControls();
		} else {
			activity.showControls();
			activity.scheduleHideControls();
		}
	}

	public final boolean onSingleTapConfirmed(MotionEvent e) {
		toggleControls();
		return true;
	}

	public final void onLongPress(MotionEvent e) {
		toggleControls();
	}

	public final boolean onDoubleTap(MotionEvent e) {
		if (activity.screenLocked) {
			activity.showLockButton(true);
		} else {
			activity.applyScreenScale(activity.fullScreen ? 1 : 0);
		}
		return true;
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (activity.screenLocked) {
			activity.showLockButton(true);
			return true;
		}
		activity.touchHandler.removeMessages(0);
		Display display = activity.getWindowManager().getDefaultDisplay();
		float percent = (e1.getY() - e2.getRawY()) / display.getHeight();
		if (e1.getX() > display.getWidth() * 2.0 / 3) {
			activity.onVolumeSlide(percent);
		} else if (e1.getX() < display.getWidth() / 3.0) {
			activity.onBrightnessSlide(percent);
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
