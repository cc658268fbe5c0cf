/* Stand-in for the Baidu mobile ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.baidu.mobads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** Puts nothing in the container and reports that no ad came. */
public class AdService {
	public AdService(Activity activity, ViewGroup container, ViewGroup.LayoutParams params, final AdViewListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdFailed("no ad");
			}
		});
	}
}
