package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.user.UserManager;

final class LoginConfirmClickListener implements
		DialogInterface.OnClickListener {
	final HomeButtonClickListener listener;

	LoginConfirmClickListener(HomeButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Login uses the shared UserManager instance with the activity's context.
		UserManager um = UserManager.getInstance();
		um.login(listener.activity.context);
	}
}
