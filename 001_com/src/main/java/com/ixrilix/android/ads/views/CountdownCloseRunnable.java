package com.ixrilix.android.ads.views;

/**
 * Closes the interstitial when its countdown ends.
 */
final class CountdownCloseRunnable implements Runnable {
	private final AdDialog dialog;

	CountdownCloseRunnable(AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.isShowing()) {
			dialog.dismiss();
			if (dialog.actionCallback != null) {
				dialog.actionCallback.onAction();
			}
		}
	}
}
