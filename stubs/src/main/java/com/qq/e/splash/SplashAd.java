/* Stand-in for the GDT (Tencent) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.qq.e.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** Shows nothing in the container and reports that no ad came. */
public class SplashAd {
	private static final int NO_AD = 1;

	public SplashAd(Activity activity, ViewGroup container, String appId, String posId, final SplashAdListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdFailed(NO_AD);
			}
		});
	}
}
