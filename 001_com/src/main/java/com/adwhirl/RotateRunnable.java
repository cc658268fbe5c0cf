package com.adwhirl;

/**
 * Runs a timed rotation of the banner.
 */
final class RotateRunnable implements Runnable {
	private final AdWhirlLayout layout;

	RotateRunnable(AdWhirlLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.rotateAd();
	}
}
