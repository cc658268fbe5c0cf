/*
 * Fetches one numbered page of the activity's asset list in the background and stores it under
 * "tmpAssetList". It obtains the shared SystemConfigLoader lazily, rewrites the start offset in
 * listUrl and appends the config query string. On failure it dismisses the loading dialog before
 * rethrowing.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.ConfigData;
import com.allavel.common.Logger;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class FetchAssetPageTask extends ApiTask {
	
	final MovieAssetActivity activity;
	
	final int page;

	FetchAssetPageTask(MovieAssetActivity anActivity, int aPage) {
		activity = anActivity;
		page = aPage;
	}

	@Override
	public int execute(Context context, Map<String, Object> params) throws Exception {
		String tmpUrl = activity.listUrl;
		if (activity.loader == null) {
			activity.loader = SystemConfigLoader.getInstance(activity
					.getApplication());
			if (activity.loader == null) {
				// No result is stored on this path, so whatever reads the results finds no
				// "tmpAssetList" entry.
				return 0;
			}
		}
		// page is 1-based: page 3 with pageSize 20 gives start=40. Page 1 leaves listUrl
		// untouched, which relies on listUrl already holding "start=0".
		int tmpStart = (page - 1) * activity.pageSize;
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

		try {
			Logger.log("==============================", tmpUrl);
			putResult("tmpAssetList", activity.fetchAssetList(tmpUrl));
		} catch (Exception e) {
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			// Report the failure; the error callback tells the user on the UI thread, since this
			// task runs on a worker thread, where no toast can be shown.
			throw e;
		}

		return 0;

	}

}
