/*
 * Stores "1" under "firstsetting_mediafiledir", the same key that MediaDirConfirmListener writes,
 * and then opens PreferenceSettingActivity from the episode screen.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.common.PreferenceSettings;
import com.allavel.other.PreferenceSettingActivity;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
	final MovieEpisodeActivity activity;

	OpenSettingsClickListener(MovieEpisodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PreferenceSettings.putDefaultString(activity, "firstsetting_mediafiledir", "1");
		Intent intent = new Intent();
		intent.setClass(activity, PreferenceSettingActivity.class);
		activity.startActivity(intent);
	}
}
