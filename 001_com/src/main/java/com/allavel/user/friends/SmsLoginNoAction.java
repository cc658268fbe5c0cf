package com.allavel.user.friends;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "No" to the log-in question only closes the dialog.
 */
final class SmsLoginNoAction implements DialogInterface.OnClickListener {
	final Activity activity;

	SmsLoginNoAction(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
