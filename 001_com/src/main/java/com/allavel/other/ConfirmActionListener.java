package com.allavel.other;

import android.content.DialogInterface;

import com.allavel.user.UserManager;

/**
 * Dialog button listener that hands the activity's confirmTarget to UserManager when the user
 * confirms.
 */
final class ConfirmActionListener implements DialogInterface.OnClickListener {
	final PreferenceSettingActivity activity;

	ConfirmActionListener(PreferenceSettingActivity paramPreferenceSettingActivity) {
		this.activity = paramPreferenceSettingActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The field is read when the button is clicked, not when the listener is built, so a later
		// change to confirmTarget is what gets passed.
		UserManager.getInstance().handleConfirm(this.activity.confirmTarget);
	}
}
