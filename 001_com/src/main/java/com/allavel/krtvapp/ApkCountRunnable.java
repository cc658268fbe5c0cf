package com.allavel.krtvapp;

import com.allavel.common.HttpHelper;
import com.allavel.common.StringUtil;

/**
 * Reports one apk download to the count service; failures are only printed.
 */
final class ApkCountRunnable implements Runnable {

	final GatherViewPagerActivity activity;
	
	ApkCountRunnable(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			String requestUrl = "http://w.tvsite.example/webservice/apkCount.jsp?productcode={productcode}&apksoftname={apksoftname}";

			requestUrl = StringUtil.replace(requestUrl, "{productcode}",
					activity.productCode);
			// The app name is encoded in GBK before it goes into the query string.
			requestUrl = StringUtil.replace(requestUrl, "{apksoftname}",
					StringUtil.encode(activity.appSoftName, "GBK"));

			HttpHelper.request(
					activity.getApplication(),
					requestUrl);
		} catch (Exception e) {
			e.printStackTrace(); 

		}
	}
}
