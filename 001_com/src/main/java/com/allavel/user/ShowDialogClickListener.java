package com.allavel.user;

import android.view.View;

/**
 * Opens the activity's managed dialog with id 1.
 */
final class ShowDialogClickListener implements View.OnClickListener {

	ShowDialogClickListener(UserActivity useractivity) {
		activity = useractivity;
	}

	public final void onClick(View view) {
		activity.showDialog(1);
	}

	private final UserActivity activity;

}
