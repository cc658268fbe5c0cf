/*
 * Background job that reports one ad event to a counting web service. It fills the package name,
 * ad id and Wi-Fi MAC into a query URL and issues a GET, ignoring the reply. Failures to read the
 * MAC or to send the request are only logged or printed, so the caller never sees an exception.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.allavel.common.KSHttpClient;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;
import com.allavel.common.entity.RelativeTabAd;

final class AdCountTask implements Runnable {
	final MovieEpisodeActivity activity;
	final RelativeTabAd ad;

	AdCountTask(MovieEpisodeActivity movieEpisodeActivity, RelativeTabAd relativeTabAd) {
		this.activity = movieEpisodeActivity;
		this.ad = relativeTabAd;
	}

	public final void run() {
		WifiManager mWifiManager = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
		// Stays null when reading the MAC throws, and that null is then passed into the
		// placeholder replacement.
		String mac = null;
		try {
			mac = mWifiInfo.getMacAddress();
		} catch (Exception e) {
			Logger.debug("MovieEpisodeActivity", "mac===" + e.toString());
		}
		try {
			String url = StringUtils2
					.replace(StringUtils2
							.replace(StringUtils2
									.replace("http://w.mediahub.example/webservice/adCount.jsp?packagename={packagename}&adid={adid}&mac={mac}",
											"{packagename}", activity.context.getPackageName()),
									"{adid}",
									ad.getAdid()), "{mac}", mac);
			// The returned body is discarded; only the request is needed.
			KSHttpClient.getStringFromGet(activity.getApplication(), url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
