package com.allavel.other;

import android.content.DialogInterface;

import com.allavel.user.UserService;

/**
 * Dialog button listener that starts the UserService login with the activity's context when the
 * user confirms.
 */
final class ConfirmActionListener implements DialogInterface.OnClickListener {
	final PreferenceSettingActivity activity;

	ConfirmActionListener(PreferenceSettingActivity paramPreferenceSettingActivity) {
		this.activity = paramPreferenceSettingActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		UserService.getInstance().login(this.activity._context);
	}
}
