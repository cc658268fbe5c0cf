/* Stand-in for the Baidu mobile ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** An empty banner; once a listener is set it is told that no ad came. */
public class AdView extends RelativeLayout {
	private AdViewListener listener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AdSize size, String adPlaceId) {
		super(context);
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (AdView.this.listener != null) {
						AdView.this.listener.onAdFailed("no ad");
					}
				}
			});
		}
	}
}
