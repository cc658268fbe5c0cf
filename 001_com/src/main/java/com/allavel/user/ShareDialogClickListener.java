/*
 * Sets userShareType to 3 and shows the dialog with that number as its id.
 * LoginDialogCancelListener resets the value to 0.
 */
package com.allavel.user;

import android.view.View;

final class ShareDialogClickListener implements View.OnClickListener {
	
	ShareDialogClickListener(final NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.userShareType = 3;
		activity.showDialog(activity.userShareType);
	}
	
	final NewUserLoginActivity activity;

}
