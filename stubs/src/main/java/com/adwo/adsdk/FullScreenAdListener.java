/* Stand-in for the Adwo ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.adwo.adsdk;

public interface FullScreenAdListener {
	void onReceiveAd();

	void onFailedToReceiveAd(ErrorCode errorCode);

	void onLoadAdComplete();

	void onAdDismiss();
}
