package com.ixrilix.android.ads.lbs;

/**
 * The loading thread: asks its callback for the ad once started.
 */
public final class AdLoader extends Thread {
	private AdCallback callback;

	public void setAdCallback(AdCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onRefreshTick();
		}
	}
}
