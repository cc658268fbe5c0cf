/*
 * Does nothing when the dialog button is pressed. onClick returns at once, and the stored activity
 * is never read.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	
	EmptyDialogClickListener(final UserRegActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		return;
	}
	
	final UserRegActivity activity;

}
