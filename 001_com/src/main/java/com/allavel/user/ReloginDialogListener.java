/*
 * Dialog button handler that retries the login by calling NewUserLoginActivity.login, whichever
 * button was pressed.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class ReloginDialogListener implements DialogInterface.OnClickListener {

	final NewUserLoginActivity activity;

	ReloginDialogListener(NewUserLoginActivity newUserLoginActivity) {
		activity = newUserLoginActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		NewUserLoginActivity.login(activity);
	}
}
