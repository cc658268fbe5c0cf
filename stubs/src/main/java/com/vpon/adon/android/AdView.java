/* Stand-in for the Vpon AdOn ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.vpon.adon.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** An empty banner; setting the licence key starts a request, which reports that no ad came. */
public class AdView extends RelativeLayout {
	private AdListener listener;

	public AdView(Activity activity, int width, int height) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void setLicenseKey(String licenseKey, AdOnPlatform platform, boolean autoRefresh) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFailedToRecevieAd(AdView.this);
				}
			}
		});
	}

	public String getVersion() {
		return "stand-in";
	}
}
