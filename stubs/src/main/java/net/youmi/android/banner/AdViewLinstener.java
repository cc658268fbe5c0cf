/* Stand-in for the Youmi ad SDK (not served by any registry): it shows no ad and reports failure. */
package net.youmi.android.banner;

public interface AdViewLinstener {
	void onReceivedAd(AdView adView);

	void onFailedToReceivedAd(AdView adView);

	void onSwitchedAd(AdView adView);
}
