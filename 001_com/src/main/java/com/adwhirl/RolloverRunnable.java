package com.adwhirl;

/**
 * Replaces a failed ad with the next network by priority, on the UI thread.
 */
final class RolloverRunnable implements Runnable {
	private final AdWhirlLayout layout;

	RolloverRunnable(AdWhirlLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.rollover();
	}
}
