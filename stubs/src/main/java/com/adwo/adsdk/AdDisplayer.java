/* Stand-in for the Adwo ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.adwo.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** Full-screen ads: a request reports that no ad came; nothing is ever displayed. */
public class AdDisplayer {
	private static AdDisplayer instance;

	private FullScreenAdListener listener;

	public static synchronized AdDisplayer getInstance(Activity activity) {
		if (instance == null) {
			instance = new AdDisplayer();
		}
		return instance;
	}

	public void initParems(String publisherId, boolean testMode, FullScreenAdListener listener) {
		this.listener = listener;
	}

	public void setDesireAdForm(byte form) {
	}

	public void setDesireAdType(byte type) {
	}

	public void requestFullScreenAd() {
		final FullScreenAdListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (target != null) {
					target.onFailedToReceiveAd(new ErrorCode(ErrorCode.NO_AD));
				}
			}
		});
	}

	public void preLoadFullScreenAd() {
	}

	public void displayFullScreenAd(ViewGroup container) {
	}

	public void dismissDisplayer() {
	}
}
