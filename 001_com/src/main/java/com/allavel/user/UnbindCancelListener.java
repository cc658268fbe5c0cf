package com.allavel.user;

import android.content.DialogInterface;

/**
 * Cancel button of the unbind dialog: the dialog closes and the list stays.
 */
final class UnbindCancelListener implements DialogInterface.OnClickListener {
	final ShareUnbindActivity activity;

	UnbindCancelListener(ShareUnbindActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
