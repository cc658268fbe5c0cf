package com.ixrilix.android.ads.api;

import com.ixrilix.android.ads.listener.InterstitialAdListener2;

/**
 * Passes the interstitial's events to the full-screen ad's listener.
 */
final class FullScreenListenerBridge implements InterstitialAdListener2 {
	private final b_2 listener;

	FullScreenListenerBridge(b_2 listener) {
		this.listener = listener;
	}

	@Override
	public void onReceiveAd() {
		listener.a();
	}

	@Override
	public void onFailedToReceiveAd() {
		listener.b();
	}

	/** Sent when the ad's dialog closes. */
	@Override
	public void onDisplayAd() {
		listener.f();
	}

	@Override
	public void onOpenBrowser() {
		listener.d();
	}

	@Override
	public void onCloseBrowser() {
		listener.e();
	}

	/** The full-screen listener has no click event. */
	@Override
	public void onClickAd() {
	}
}
