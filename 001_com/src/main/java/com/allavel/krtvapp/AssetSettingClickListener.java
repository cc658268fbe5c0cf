/*
 * Dialog button listener that turns on the third-party video player setting by storing true under
 * the key taken from the setting_thirdparty_videoplayer_key string resource.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.common.PreferenceSettings;

final class AssetSettingClickListener implements DialogInterface.OnClickListener {
	final AssetActivity activity;

	AssetSettingClickListener(AssetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PreferenceSettings.putDefaultBoolean(activity, activity.getString(R.string.setting_thirdparty_videoplayer_key), true);
	}
}
