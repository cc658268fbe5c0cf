/* Stand-in for the Vpon AdOn ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.vpon.adon.android;

public interface AdListener {
	void onRecevieAd(AdView adView);

	void onFailedToRecevieAd(AdView adView);
}
