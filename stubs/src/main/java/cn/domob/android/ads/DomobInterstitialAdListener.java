/* Stand-in for the Domob ad SDK (not served by any registry): it shows no ad and reports "no fill". */
package cn.domob.android.ads;

public interface DomobInterstitialAdListener {
	void onInterstitialAdReady();

	void onInterstitialAdFailed(DomobAdManager.ErrorCode errorCode);

	void onInterstitialAdPresent();

	void onInterstitialAdDismiss();

	void onInterstitialAdClicked(DomobInterstitialAd ad);

	void onInterstitialAdLeaveApplication();

	void onLandingPageOpen();

	void onLandingPageClose();
}
