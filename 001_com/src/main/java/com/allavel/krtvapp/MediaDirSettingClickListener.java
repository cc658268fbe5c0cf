/*
 * Settings button of the first-use media folder dialog. It records firstsetting_mediafiledir so
 * the dialog is not shown again, then opens PreferenceSettingActivity. It does not start
 * selection, so the user has to click download again.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.common.PreferenceSettings;
import com.allavel.other.PreferenceSettingActivity;

final class MediaDirSettingClickListener implements DialogInterface.OnClickListener {
	final DownloadPathClickListener owner;
	
	MediaDirSettingClickListener(DownloadPathClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PreferenceSettings
				.putDefaultString(owner.activity,
						"firstsetting_mediafiledir", "1");
		Intent intent = new Intent();
		intent.setClass(owner.activity,
				PreferenceSettingActivity.class);
		owner.activity.startActivity(intent);
	}
}
