package com.ixrilix.android.ads.api;

import com.ixrilix.android.ads.listener.InterstitialAdListener2;

/**
 * Passes the interstitial's events to the full-screen ad's listener.
 */
final class FullScreenListenerBridge implements InterstitialAdListener2 {
	private final FullScreenAdListener listener;

	FullScreenListenerBridge(FullScreenAdListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceiveAd() {
		listener.onReceiveFullScreenAd();
	}

	@Override
	public void onFailedToReceiveAd() {
		listener.onFailedToReceiveFullScreenAd();
	}

	/** Sent when the ad's dialog closes. */
	@Override
	public void onDisplayAd() {
		listener.onFinishFullScreenAd();
	}

	@Override
	public void onOpenBrowser() {
		listener.onStartFullScreenLandPage();
	}

	@Override
	public void onCloseBrowser() {
		listener.onEndFullScreenLandPage();
	}

	/** The full-screen listener has no click event. */
	@Override
	public void onClickAd() {
	}
}
