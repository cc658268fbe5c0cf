package com.ixrilix.android.ads.listener;

/**
 * Events of the landing page opened from an interstitial, and of clicks on the ad.
 */
public interface InterstitialViewListener {
	void onShown();

	void onDismissed();

	void onClicked();
}
