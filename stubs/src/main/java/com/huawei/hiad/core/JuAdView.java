/* Stand-in for the Huawei JuAd SDK (not served by any registry): it shows no ad and reports failure. */
package com.huawei.hiad.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** An empty banner; a request reports that no ad came. */
public class JuAdView extends RelativeLayout {
	private IJuAdListener listener;

	public JuAdView(Activity activity, String adId) {
		super(activity);
	}

	public void setJuAdListener(IJuAdListener listener) {
		this.listener = listener;
	}

	public void requestAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onReceiveFailed();
				}
			}
		});
	}
}
