/*
 * Dialog click handler on the asset screen that turns off the third-party video player setting by
 * writing false under its resource key.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.common.PreferenceSettings;

final class ThirdPartyPlayerClickListener implements DialogInterface.OnClickListener {

	final AssetActivity activity;
	
	ThirdPartyPlayerClickListener(AssetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PreferenceSettings.putDefaultBoolean(activity, activity.getString(R.string.setting_thirdparty_videoplayer_key), false);
	}
	
}
