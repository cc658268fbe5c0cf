/* Stand-in for the Allyes A3 ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.allyes.a3.sdk.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.allyes.a3.sdk.base.AdListener;
import com.allyes.a3.sdk.base.StatusCode;

/** An empty banner; once a listener is set it is told that no ad came. */
public class AdView extends RelativeLayout {
	private AdListener listener;

	public AdView(Activity activity, String spaceId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (AdView.this.listener != null) {
						AdView.this.listener.onReceiveAdStatus(AdView.this, StatusCode.NO_AD);
					}
				}
			});
		}
	}
}
