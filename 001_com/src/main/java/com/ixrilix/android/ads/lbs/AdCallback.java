package com.ixrilix.android.ads.lbs;

/**
 * Told by the loader when the next ad is due.
 */
public interface AdCallback {
	void onRefreshTick();
}
