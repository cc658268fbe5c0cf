package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.ConfigData;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.asynctask.ApiTask;

import java.util.List;
import java.util.Map;

/**
 * Background task that fetches the video asset and checks whether it can be played in low-bitrate
 * mode.
 */
final class AssetLowBitrateTask extends ApiTask {
	final EpisodeAssetActivity activity;

	AssetLowBitrateTask(EpisodeAssetActivity activity) {
		this.activity = activity;
	}

	@Override
	public int runInBackground(Context context, Map<String, Object> data) throws Exception {
		this.activity.fetchVideoAsset();
		putResult("videoAsset", this.activity.getVideoAsset());

		// The check runs only when low-bitrate mode is on and the asset lists bitrate codes.
		if ((PreferenceSettings.isLowBitrateModel(context))
				&& (this.activity.getVideoAsset() != null)
				&& (this.activity.getVideoAsset().getBitrateCodes() != null)) {

			List listDTO = SystemConfigLoader.getInstance(this.activity.getApplication())
					.getConfig().getEntries();
			for (int i = 0; i < listDTO.size(); i++) {
				ConfigData.ConfigEntry dto = (ConfigData.ConfigEntry) listDTO.get(i);
				// Any type-0 config entry whose code the asset supports is enough to accept the
				// asset, with no flag set.
				if ((dto.getType() == 0)
						&& (this.activity.getVideoAsset()
								.getBitrateCodes().contains(dto.getCode()))) {
					return 0;
				}
			}
			// no matching entry for this asset in low bitrate mode
			putResult("lowbitrateModel", "false");
			return 0;
		}

		return 0;
	}
}
