package com.bravator.sdk;

/**
 * Events of a banner ad view.
 */
public interface WQAdEventListener {
	void onWQAdReceived(WQAdView adView);

	void onWQAdFailed(WQAdView adView);

	void onWQAdDismiss(WQAdView adView);
}
