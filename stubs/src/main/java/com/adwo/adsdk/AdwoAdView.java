/* Stand-in for the Adwo ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.adwo.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** An empty banner; once a listener is set it is told that no ad came. */
public class AdwoAdView extends RelativeLayout {
	private AdListener listener;

	public AdwoAdView(Activity activity, String publisherId, boolean testMode, int refreshSeconds) {
		super(activity);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (AdwoAdView.this.listener != null) {
						AdwoAdView.this.listener.onFailedToReceiveAd(AdwoAdView.this, new ErrorCode(ErrorCode.NO_AD));
					}
				}
			});
		}
	}
}
