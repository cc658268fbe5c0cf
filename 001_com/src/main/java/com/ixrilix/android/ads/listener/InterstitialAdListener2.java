package com.ixrilix.android.ads.listener;

/**
 * Callbacks the host sets on an interstitial controller.
 */
public interface InterstitialAdListener2 {
	void onReceiveAd();

	void onFailedToReceiveAd();

	/** The ad's dialog was closed. */
	void onDisplayAd();

	void onOpenBrowser();

	void onCloseBrowser();

	void onClickAd();
}
