package com.bravator.ui.widget;

/**
 * A view that follows the screen orientation.
 */
public interface OrientationHost {
	int getOrientation();

	void onOrientationChanged(int orientation);
}
