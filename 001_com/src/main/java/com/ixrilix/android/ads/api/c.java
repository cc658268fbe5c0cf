package com.ixrilix.android.ads.api;

import android.app.Activity;

import com.ixrilix.android.ads.controller.InterstitialController;

/**
 * The full-screen ad: an interstitial loaded for one slot and shown on request.
 */
public final class c {
	private final InterstitialController controller;
	private b_2 listener;

	public c(Activity activity, String slotId) {
		controller = new InterstitialController(activity, slotId);
	}

	/** Sets the listener. */
	public final void a(b_2 listener) {
		this.listener = listener;
		controller.setListener(new FullScreenListenerBridge(listener));
	}

	/** Requests the ad. */
	public final void a() {
		controller.start2();
	}

	/** Shows the received ad. */
	public final void b() {
		controller.requestInitConfig();
		if (listener != null) {
			listener.c();
		}
	}
}
