/*
 * Negative button of the account-binding dialog; it does nothing itself, so the dialog simply
 * closes as AlertDialog buttons do.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class ShareBindCancelListener implements DialogInterface.OnClickListener {
	final ShareTypeClickListener parent;
	
	ShareBindCancelListener(ShareTypeClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) { }
}
