package com.ixrilix.android.ads.api;

/**
 * Listener of the full-screen ad FullScreenAd.
 */
public interface FullScreenAdListener {
	/** The ad was received. */
	void onReceiveFullScreenAd();

	/** No ad was received. */
	void onFailedToReceiveFullScreenAd();

	/** The ad is displayed. */
	void onDisplayFullScreenAd();

	/** A landing page was opened from the ad. */
	void onStartFullScreenLandPage();

	/** The landing page was closed. */
	void onEndFullScreenLandPage();

	/** The ad's time is over or it was closed. */
	void onFinishFullScreenAd();
}
