/*
 * Turns touches on the image view into changes of a shared ZoomState: one finger pans, two fingers
 * pinch-zoom, and notifyObservers follows each change. The last point and finger gap persist
 * between events, so setZoomState must come first.
 */
package com.allavel.krtvapp;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public final class ImageTouchListener implements View.OnTouchListener {
	private float lastDistance;
	private float lastX;
	private float lastY;
	private ZoomState zoomState;
	private TouchMode mode = TouchMode.PAN;

	public enum TouchMode {
		PAN, ZOOM
	}

	public void setZoomState(final ZoomState zoomState) {
		this.zoomState = zoomState;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	public boolean onTouch(final View v, final MotionEvent ev) {

		final int motionEventType = ev.getAction();
		final int pointers = ev.getPointerCount();

		// Pan event
		if (pointers == 1) {
			final float x = ev.getX();
			final float y = ev.getY();
			switch (motionEventType) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				break;

			case MotionEvent.ACTION_MOVE:
				// Moves are fractions of the view size, subtracted from the pan: dragging 50 px
				// right on a 500 px wide view lowers panX by 0.1.
				final float dx = (x - lastX) / v.getWidth();
				final float dy = (y - lastY) / v.getHeight();

				// This section locates the image within the view.
				zoomState.setPanX(zoomState.getPanX() - dx);
				zoomState.setPanY(zoomState.getPanY() - dy);
				zoomState.notifyObservers();

				lastX = x;
				lastY = y;
				break;
			}
		}

		// Zoom event
		if (pointers == 2) {
			// Reads the two pointers by index, whatever their ids are.
			final float x = ev.getX(0);
			final float y = ev.getY(0);
			final float x2 = ev.getX(1);
			final float y2 = ev.getY(1);
			final float gap = (float) Math.pow(Math.pow(x - x2, 2)
					+ Math.pow(y - y2, 2), 0.5);
			switch (motionEventType) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				lastDistance = gap;
				break;

			// The action is not masked, so this constant is the first finger lifting. Storing the
			// remaining finger's point keeps the next one-finger move from jumping.
			case MotionEvent.ACTION_POINTER_UP:
				lastX = x2;
				lastY = y2;
				break;

			case MotionEvent.ACTION_POINTER_2_UP:
				lastX = x;
				lastY = y;
				break;

			case MotionEvent.ACTION_MOVE:
				// A gap growing from 100 to 120 gives 0.2, and 5 to the power 0.2 multiplies the
				// zoom by about 1.38.
				final float scale = (gap - lastDistance) / lastDistance;

				Log.d("Gap", String.valueOf((float) Math.pow(20f, scale)));

				// adjusted scale = 5 ^ (scale factor)
				zoomState.setZoom(zoomState.getZoom()
						* (float) Math.pow(5f, scale));

				zoomState.notifyObservers();
				lastDistance = gap;
				break;
			}
		}
		// Consuming every event keeps the rest of the gesture coming to this listener.
		return true;
	}
}
