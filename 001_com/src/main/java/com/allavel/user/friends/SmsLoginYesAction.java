package com.allavel.user.friends;

import android.app.Activity;
import android.content.DialogInterface;

import com.allavel.user.UserService;

/**
 * "Yes" to the log-in question opens the login screen.
 */
final class SmsLoginYesAction implements DialogInterface.OnClickListener {
	final Activity activity;

	SmsLoginYesAction(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserService.getInstance().login(activity);
	}
}
