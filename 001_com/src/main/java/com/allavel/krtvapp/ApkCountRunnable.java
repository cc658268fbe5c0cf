/*
 * Runnable that sends an app's product code and soft name to a counting web service with a single
 * GET and ignores the response.
 */
package com.allavel.krtvapp;

import com.allavel.common.StringUtils2;
import com.allavel.common.KSHttpClient;

final class ApkCountRunnable implements Runnable {

	final GatherViewPagerActivity activity;
	
	ApkCountRunnable(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			String requestUrl = "http://w.tvsite.example/webservice/apkCount.jsp?productcode={productcode}&apksoftname={apksoftname}";

			requestUrl = StringUtils2.replace(requestUrl, "{productcode}",
					activity.productCode);
			// Only the soft name is GBK-encoded before it is substituted; the product code is
			// inserted as it is.
			requestUrl = StringUtils2.replace(requestUrl, "{apksoftname}",
					StringUtils2.encode(activity.appSoftName, "GBK"));

			KSHttpClient.getStringFromGet(
					activity.getApplication(),
					requestUrl);
		} catch (Exception e) {
			// Failures are only printed, so the user never sees them.
			e.printStackTrace(); 

		}
	}
}
