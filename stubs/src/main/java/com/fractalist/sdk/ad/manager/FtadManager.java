/* Stand-in for the Fractalist (adMarket) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.fractalist.sdk.ad.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fractalist.sdk.ad.FtadSdk;
import com.fractalist.sdk.ad.FtadStatusListener;
import com.fractalist.sdk.ad.data.FtadReceiveState;
import com.fractalist.sdk.ad.view.FtadBannerView;

import java.util.ArrayList;
import java.util.List;

/** Starting reports to every status listener that no ad came for each banner. */
public class FtadManager {
	private final List<FtadBannerView> needers = new ArrayList<FtadBannerView>();

	public FtadManager(Activity activity) {
	}

	public void setPublisherId(String publisherId) {
	}

	public void setDownloadInterval(int seconds) {
	}

	public void addFtadNeeder(FtadBannerView view) {
		needers.add(view);
	}

	public void start() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (FtadBannerView view : needers) {
					for (FtadStatusListener listener : new ArrayList<FtadStatusListener>(FtadSdk.LISTENERS)) {
						listener.onReceiveAdFailad(view.getAdIdentify(), FtadReceiveState.NO_AD);
					}
				}
			}
		});
	}
}
