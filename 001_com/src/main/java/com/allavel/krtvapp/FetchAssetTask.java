/*
 * Looks up the single asset for the activity's currentEpisode in the background and stores it
 * under "tmpAsset", the key AssetPageCountCallback reads. It shares the lazy SystemConfigLoader
 * setup and the config query string with the other fetch tasks, then adds a filter on the episode.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.ConfigData;
import com.allavel.common.Logger;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class FetchAssetTask extends ApiTask {
	
	final MovieAssetActivity activity;

	FetchAssetTask(MovieAssetActivity anActivity) {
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
		ConfigData sConfigData = activity.loader.getConfig();
		if (sConfigData != null) {
			tmpUrl = tmpUrl + "&" + sConfigData.getQueryString(
					activity.getApplication());
		} else {
			Logger.log("MovieAssetActivity", "SiteConfigs is null");
		}
		// Type "12" assets are filtered by showTime and all others by idx, so currentEpisode must
		// hold the matching kind of value. The start offset in listUrl is left as it is.
		if ("12".equals(activity.assetType)) { // 综艺
			tmpUrl = tmpUrl + "&fq=showTime:" + activity.currentEpisode;
		} else {
			tmpUrl = tmpUrl + "&fq=idx:" + activity.currentEpisode;
		}

		try {
			Logger.log("==============================", tmpUrl);
			putResult("tmpAsset", activity.fetchAssetList(tmpUrl));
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
