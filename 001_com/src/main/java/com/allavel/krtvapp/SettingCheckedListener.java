/*
 * Saves each toggle of the switch straight into the continue-play setting through
 * PreferenceSettings.
 */
package com.allavel.krtvapp;

import android.widget.CompoundButton;

import com.allavel.common.PreferenceSettings;

final class SettingCheckedListener implements
		CompoundButton.OnCheckedChangeListener {
	final DownloadExploreListActivity activity;
	
	SettingCheckedListener(DownloadExploreListActivity activity) {
		this.activity = activity;
	}


	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceSettings.setContinuePlay(activity.getApplication(), isChecked);
	}
}
