package com.allavel.user;

import android.widget.CompoundButton;

/**
 * Records whether the official account is to be followed once the account is bound.
 */
final class CreateFriendCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final UserBindShareActivity activity;

	CreateFriendCheckedChangeListener(final UserBindShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.defaultFlag = isChecked;
	}
}
