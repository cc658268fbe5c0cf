/* Stand-in for the GDT (Tencent) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A load reports failure; showing does nothing. */
public class InterstitialAd {
	private InterstitialAdListener listener;

	public InterstitialAd(Activity activity, String appId, String posId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFail();
				}
			}
		});
	}

	public void showAsPopupWindown() {
	}

	public void closePopupWindow() {
	}
}
