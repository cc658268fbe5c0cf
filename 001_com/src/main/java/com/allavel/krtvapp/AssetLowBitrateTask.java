/*
 * Runs the background step of the asset load. It has the activity initialise its data, stores the
 * activity's asset under "videoAsset" and, in low-bitrate mode, looks for a configured site with
 * bitrate level 0 among the asset's resource codes. A miss adds "lowbitrateModel" = "false", which
 * AssetInfoLoadedCallback turns into a toast and a finish.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.ConfigData;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.task.ApiTask;

import java.util.List;
import java.util.Map;

final class AssetLowBitrateTask extends ApiTask {
	final EpisodeAssetActivity activity;

	AssetLowBitrateTask(EpisodeAssetActivity activity) {
		this.activity = activity;
	}

	@Override
	public int execute(Context context, Map<String, Object> data) throws Exception {
		this.activity.initData();
		putResult("videoAsset", this.activity.getAsset());

		// The check runs only when low-bitrate mode is on and the asset lists resource codes.
		if ((PreferenceSettings.isLowBitrateModel(context))
				&& (this.activity.getAsset() != null)
				&& (this.activity.getAsset().getResourcesCode() != null)) {

			List listDTO = SystemConfigLoader.getInstance(this.activity.getApplication())
					.getConfig().getItems();
			// The first level-0 site whose code the asset's resource codes contain ends the loop,
			// with no flag set.
			for (int i = 0; i < listDTO.size(); i++) {
				ConfigData.SiteConfig dto = (ConfigData.SiteConfig) listDTO.get(i);
				if ((dto.bitrateLevel == 0)
						&& (this.activity.getAsset()
								.getResourcesCode().contains(dto.getCode()))) {
					return 0;
				}
			}
			// no matching entry for this asset in low bitrate mode
			putResult("lowbitrateModel", "false");
			return 0;
		}

		// Every path returns 0, so the outcome travels only through the result map.
		return 0;
	}
}
