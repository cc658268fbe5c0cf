/*
 * Click listener that opens the preference settings screen, PreferenceSettingActivity, from the
 * microblog activity.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

import com.allavel.other.PreferenceSettingActivity;

final class SettingsClickListener implements View.OnClickListener {
	final MicroBlogActivity activity;

	SettingsClickListener(MicroBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity,
				PreferenceSettingActivity.class);
		activity.startActivity(intent);
	}
}
