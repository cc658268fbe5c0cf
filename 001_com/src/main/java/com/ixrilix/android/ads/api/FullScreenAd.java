package com.ixrilix.android.ads.api;

import android.app.Activity;

import com.ixrilix.android.ads.controller.InterstitialController;

/**
 * The full-screen ad: an interstitial loaded for one slot and shown on request.
 */
public final class FullScreenAd {
	private final InterstitialController controller;
	private FullScreenAdListener listener;

	public FullScreenAd(Activity activity, String slotId) {
		controller = new InterstitialController(activity, slotId);
	}

	/** Sets the listener. */
	public final void setListener(FullScreenAdListener listener) {
		this.listener = listener;
		controller.setListener(new FullScreenListenerBridge(listener));
	}

	/** Requests the ad. */
	public final void requestAd() {
		controller.start2();
	}

	/** Shows the received ad. */
	public final void showAd() {
		controller.requestInitConfig();
		if (listener != null) {
			listener.onDisplayFullScreenAd();
		}
	}
}
