package com.allavel.user;

import android.view.View;

/**
 * Opens the date picker for the birthday.
 */
final class BirthdayPickClickListener implements View.OnClickListener {
	private final UserInfoSupActivity activity;

	BirthdayPickClickListener(final UserInfoSupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserInfoSupActivity.showDatePicker(activity, activity.context);
	}
}
