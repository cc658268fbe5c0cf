/*
 * Stores false under the third-party player setting key, then calls loadVideoUrl for the chosen
 * target. ThirdPartyPlayerEnableListener does the same with true.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.common.PreferenceSettings;

final class ThirdPartyPlayerDisableListener implements DialogInterface.OnClickListener {
	final MovieEpisodeActivity activity;
	final com.allavel.common.AssetHelper.DownloadTarget item;

	ThirdPartyPlayerDisableListener(MovieEpisodeActivity activity, com.allavel.common.AssetHelper.DownloadTarget item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PreferenceSettings.putDefaultBoolean(activity,
				activity.getString(R.string.setting_thirdparty_videoplayer_key),
				false);
		activity.loadVideoUrl(item);
	}
}
