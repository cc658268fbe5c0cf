/* Stand-in for the Suizong (MobPlate) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.suizong.mobile.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** An empty banner; a load reports that no ad came. */
public class AdView extends RelativeLayout implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFailedToReceiveAd(AdView.this, AdError.NO_FILL);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
