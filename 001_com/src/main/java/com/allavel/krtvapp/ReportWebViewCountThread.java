/*
 * Reports a visited web view URL on a background thread by filling a request template and sending
 * a GET whose reply is ignored.
 */
package com.allavel.krtvapp;

import com.allavel.common.KSHttpClient;
import com.allavel.common.StringUtils2;

final class ReportWebViewCountThread extends Thread {
	final PrepaidActivity activity;
	final String url;

	ReportWebViewCountThread(PrepaidActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			String reportUrl = "http://w.tvapp.example/webservice/webviewCount.jsp?packagename={packagename}&url={url}&mac={mac}";
			// The package name, the GBK-encoded URL and the MAC address replace their placeholders
			// in turn.
			reportUrl = StringUtils2.replace(reportUrl, "{packagename}",
					activity.getPackageName());
			reportUrl = StringUtils2.replace(reportUrl, "{url}",
					StringUtils2.encode(url, "GBK"));
			reportUrl = StringUtils2.replace(reportUrl, "{mac}",
					activity.getMacAddress());
			KSHttpClient.getStringFromGet(reportUrl);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
