/* Stand-in for the WiYun ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.wiyun.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** An empty banner; a request reports that loading failed. */
public class AdView extends RelativeLayout {
	public interface AdListener {
		void onAdLoaded();

		void onAdLoadFailed();

		void onAdClicked();

		void onMiniSiteClosed();

		void onExitButtonClicked();

		void onAppDownloaded();

		void onAppDownloadFailed();
	}

	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void setResId(String resId) {
	}

	public void setTestMode(boolean testMode) {
	}

	public void setRefreshInterval(int seconds) {
	}

	public void requestAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdLoadFailed();
				}
			}
		});
	}
}
