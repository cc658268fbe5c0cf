package com.ixrilix.android.ads.listener;

/**
 * A single no-argument action, used as the close callback for both banner and interstitial views.
 */
public interface ActionCallback {
	void onAction();
}
