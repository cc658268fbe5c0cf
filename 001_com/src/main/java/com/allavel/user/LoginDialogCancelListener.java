/*
 * Resets userShareType to 0, clearing the 3 that ShareDialogClickListener sets before it shows the
 * dialog.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class LoginDialogCancelListener implements DialogInterface.OnClickListener {

	LoginDialogCancelListener(final NewUserLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.userShareType = 0;
	}
	
	final NewUserLoginActivity activity;
	
}
