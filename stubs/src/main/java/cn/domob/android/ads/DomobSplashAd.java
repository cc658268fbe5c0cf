/* Stand-in for the Domob ad SDK (not served by any registry): it shows no ad and reports "no fill". */
package cn.domob.android.ads;

import android.app.Activity;
import android.view.ViewGroup;

/** Never ready, so callers skip the splash. */
public class DomobSplashAd {
	public enum DomobSplashMode {
		DomobSplashModeFullScreen
	}

	public DomobSplashAd(Activity activity, String publisherId, String placementId, DomobSplashMode mode) {
	}

	public DomobSplashAd(Activity activity, String publisherId) {
	}

	public void setSplashAdListener(DomobSplashAdListener listener) {
	}

	public boolean isSplashAdReady() {
		return false;
	}

	public void splash(Activity activity) {
	}

	public void splash(Activity activity, ViewGroup container) {
	}

	public void closeSplash() {
	}
}
