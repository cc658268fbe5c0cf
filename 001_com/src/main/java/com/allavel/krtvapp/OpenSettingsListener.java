/*
 * Handles the confirm button of the missing machine code dialog by opening
 * PreferenceSettingActivity from the episode activity's thisActivity, where a machine code can be
 * entered. The cloud share switch preference is not changed here.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.other.PreferenceSettingActivity;

final class OpenSettingsListener implements DialogInterface.OnClickListener {    
    final CloudShareSwitchListener owner;

    OpenSettingsListener(CloudShareSwitchListener owner) {
		this.owner = owner;
	}

    @Override
	public void onClick(DialogInterface dialog, int which) {
		Intent settingsIntent = new Intent();
        settingsIntent.setClass(this.owner.activity.thisActivity, PreferenceSettingActivity.class);
        this.owner.activity.thisActivity.startActivity(settingsIntent);
	}

}
