/*
 * Resets UserLoginActivity.shareType to 0. LoginResultHandler and LoginTask2 skip their
 * share-login work while it is 0.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class LoginDialogDismissListener implements DialogInterface.OnClickListener {

	LoginDialogDismissListener(final UserLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		activity.shareType = 0;
	}
	
	final UserLoginActivity activity;
	
}
