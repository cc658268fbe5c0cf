/* Stand-in for the Domob ad SDK (not served by any registry): it shows no ad and reports "no fill". */
package cn.domob.android.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** A splash request reports that loading failed. */
public class DomobRTSplashAd {
	private DomobRTSplashAdListener listener;

	public DomobRTSplashAd(Activity activity, String publisherId, String placementId, DomobSplashAd.DomobSplashMode mode) {
	}

	public void setRTSplashAdListener(DomobRTSplashAdListener listener) {
		this.listener = listener;
	}

	public void splash(Activity activity, ViewGroup container) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onRTSplashLoadFailed();
				}
			}
		});
	}

	public void closeRTSplash() {
	}
}
