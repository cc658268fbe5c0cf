package com.bravator.sdk;

/**
 * EMBEDDED: the ad shows in the view where the app put it; POPUP: over the whole activity.
 */
public enum WQAdMode {
	EMBEDDED, POPUP
}
