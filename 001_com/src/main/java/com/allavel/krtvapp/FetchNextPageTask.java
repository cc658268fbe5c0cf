/*
 * Fetches the page that follows the rows already in the activity's AssetRowAdapter and stores it
 * under "tmpAssetList", after the same lazy loader setup and config query string as the other
 * fetch tasks.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.ConfigData;
import com.allavel.common.Logger;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class FetchNextPageTask extends ApiTask {
	
	final MovieAssetActivity activity;

	FetchNextPageTask(MovieAssetActivity anActivity) {
		activity = anActivity;
	}

	@Override
	public int execute(Context context, Map<String, Object> params) throws Exception {
		String tmpUrl = activity.listUrl;
		if (activity.loader == null) {
			activity.loader = SystemConfigLoader.getInstance(activity
					.getApplication());
			if (activity.loader == null) {
				return 0;
			}
		}
		// The adapter's row count is the next start offset: 40 loaded rows turn "start=0" into
		// "start=40", and an empty adapter keeps listUrl as it is.
		int tmpStart = ((MovieAssetActivity.AssetRowAdapter) activity
				.getListAdapter()).getCount();
		if (tmpStart != 0) {
			tmpUrl = tmpUrl.replace("start=0", "start=" + tmpStart);
		}
		
		ConfigData sConfigData = activity.loader.getConfig();
		if (sConfigData != null) {
			tmpUrl = tmpUrl + "&" + sConfigData.getQueryString(
					activity.getApplication());
		} else {
			Logger.log("MovieAssetActivity", "SiteConfigs is null");
		}
		Logger.log("==============================", tmpUrl);

		// There is no catch here, so a failure propagates to the error callback without this task
		// dismissing any loading dialog.
		putResult("tmpAssetList", activity.fetchAssetList(tmpUrl));

		return 0;

	}

}
