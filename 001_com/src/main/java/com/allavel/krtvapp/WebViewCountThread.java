/*
 * Background thread that reports a visited page. It fills the stats URL template with the package
 * name, the GBK-encoded page URL and the device MAC address, then issues a GET whose response is
 * ignored.
 */
package com.allavel.krtvapp;

import com.allavel.common.KSHttpClient;
import com.allavel.common.StringUtils2;

// 上报页面访问统计
final class WebViewCountThread extends Thread {
	final PrepaidMyActivity activity;
	final String url;

	WebViewCountThread(PrepaidMyActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			String countlink = "http://stats.example/webservice/webviewCount.jsp?packagename={packagename}&url={url}&mac={mac}";
			countlink = StringUtils2.replace(countlink, "{packagename}",
					activity.getPackageName());
			countlink = StringUtils2.replace(countlink, "{url}",
					StringUtils2.encode(url, "GBK"));
			countlink = StringUtils2.replace(countlink, "{mac}",
					activity.getMacAddress());

			KSHttpClient.getStringFromGet(activity.getApplication(), countlink);

		} catch (Exception e) {
			// Any failure is only printed, so a failed report never reaches the user.
			e.printStackTrace();
		}
	}
}
