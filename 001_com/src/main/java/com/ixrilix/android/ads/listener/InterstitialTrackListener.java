package com.ixrilix.android.ads.listener;

/**
 * Tracks of an interstitial: 211 shown, 212 clicked, 214 target opened, 216 closed.
 */
public interface InterstitialTrackListener {
	void sendTrack211();

	void sendTrack212();

	void sendTrack214();

	void sendTrack216();
}
