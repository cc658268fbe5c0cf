package com.allavel.user;

import android.content.DialogInterface;

/**
 * Cancel on the unbind question; pressing it only closes the dialog.
 */
final class UnbindCancelListener implements DialogInterface.OnClickListener {
	final ShareUnbindActivity activity;

	UnbindCancelListener(ShareUnbindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
