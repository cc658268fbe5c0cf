/* Stand-in for the Adwo ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.adwo.adsdk;

public interface AdListener {
	void onReceiveAd(AdwoAdView adView);

	void onFailedToReceiveAd(AdwoAdView adView, ErrorCode errorCode);
}
