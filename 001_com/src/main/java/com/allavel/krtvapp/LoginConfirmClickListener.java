/*
 * Positive button of the not-logged-in dialog shown by HomeButtonClickListener; clicking it starts
 * the login flow, and the dialog closes on its own.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.user.UserService;

final class LoginConfirmClickListener implements
		DialogInterface.OnClickListener {
	final HomeButtonClickListener listener;

	LoginConfirmClickListener(HomeButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Login uses the shared UserService instance with the activity's context.
		UserService um = UserService.getInstance();
		um.login(listener.activity.activity);
	}
}
