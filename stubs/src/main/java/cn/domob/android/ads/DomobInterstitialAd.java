/* Stand-in for the Domob ad SDK (not served by any registry): it shows no ad and reports "no fill". */
package cn.domob.android.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Never becomes ready; a load reports failure to the listener set by then. */
public class DomobInterstitialAd {
	public static final String INTERSITIAL_SIZE_FULL_SCREEN = "FullScreen";

	private DomobInterstitialAdListener listener;

	public DomobInterstitialAd(Activity activity, String publisherId, String placementId, String adSize) {
	}

	public void setInterstitialAdListener(DomobInterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadInterstitialAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onInterstitialAdFailed(DomobAdManager.ErrorCode.NO_FILL);
				}
			}
		});
	}

	public boolean isInterstitialAdReady() {
		return false;
	}

	public void showInterstitialAd(Activity activity) {
	}
}
