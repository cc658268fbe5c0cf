package com.ixrilix.android.ads.listener;

import android.view.MotionEvent;

public interface TouchListener {
	/**
	 * Receives a touch event and returns whether it was handled; the banner adapter always returns
	 * false.
	 */
	public boolean	onTouch(MotionEvent event);
}
