package com.bravator.sdk;

/**
 * Events of an ad view. The banner hears onAdReceived, onAdShown and onAdDismissed; the
 * interstitial hears the same events as onAdRequestLoaded, onAdPresent and onAdDismiss.
 */
abstract class AdStateListener {
	public void onAdFailed() {
	}

	public void onAdReceived(boolean hasAdContent) {
		onAdRequestLoaded(hasAdContent);
	}

	public void onAdShown() {
		onAdPresent();
	}

	public void onAdDismissed() {
		onAdDismiss();
	}

	public void onAdRequestLoaded(boolean allFinished) {
	}

	public void onAdPresent() {
	}

	public void onAdDismiss() {
	}
}
