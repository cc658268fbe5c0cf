package com.allavel.user;

import android.content.DialogInterface;

/**
 * Cancelling the share dialog sets shareType to 0, leaving no share login pending.
 */
final class LoginDialogCancelListener implements DialogInterface.OnClickListener {

	LoginDialogCancelListener(final UserLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.shareType = 0;
	}
	
	final UserLoginActivity activity;
	
}
