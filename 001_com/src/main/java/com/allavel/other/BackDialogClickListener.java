package com.allavel.other;

import android.content.DialogInterface;

/**
 * Negative button of the login prompt: closes it.
 */
final class BackDialogClickListener implements DialogInterface.OnClickListener {
	final CheckInMethods owner;

	BackDialogClickListener(CheckInMethods owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
