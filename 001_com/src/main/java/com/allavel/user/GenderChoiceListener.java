package com.allavel.user;

import android.content.DialogInterface;

/**
 * Saves the gender picked in the dialog (item 0 男, item 1 女) and closes the dialog.
 */
final class GenderChoiceListener implements DialogInterface.OnClickListener {
	private final GenderClickListener listener;

	GenderChoiceListener(final GenderClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		listener.activity.saveUserInfo(which == 1 ? "女" : "男", "sex");
		dialog.dismiss();
	}
}
