/* Stand-in for the GDT (Tencent) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** An empty banner; a fetch reports that there is no ad. */
public class AdView extends RelativeLayout {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String appId, String posId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void fetchAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onNoAd();
				}
			}
		});
	}
}
