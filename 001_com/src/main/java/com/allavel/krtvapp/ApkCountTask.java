/*
 * Background job that sends the activity's product code and app name to a counting web service
 * with a GET request. The name is URL-encoded in GBK, and any failure is only printed.
 */
package com.allavel.krtvapp;

import com.allavel.common.KSHttpClient;
import com.allavel.common.StringUtils2;

final class ApkCountTask implements Runnable {
	final MovieEpisodeActivity activity;

	ApkCountTask(MovieEpisodeActivity movieEpisodeActivity) {
		this.activity = movieEpisodeActivity;
	}

	public final void run() {
		try {
			String url = StringUtils2.replace(StringUtils2
					.replace("http://w.mediahub.example/webservice/apkCount.jsp?productcode={productcode}&apksoftname={apksoftname}",
							"{productcode}", activity.productCode), "{apksoftname}",
							StringUtils2.encode(activity.appName, "GBK"));
			// The response body is not used.
			KSHttpClient.getStringFromGet(activity.getApplication(), url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
