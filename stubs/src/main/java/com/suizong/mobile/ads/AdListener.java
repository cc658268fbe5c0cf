/* Stand-in for the Suizong (MobPlate) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.suizong.mobile.ads;

public interface AdListener {
	void onReceiveAd(Ad ad, long timeToRefresh);

	void onFailedToReceiveAd(Ad ad, AdError error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
