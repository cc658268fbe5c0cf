package com.allavel.other;

import android.content.Context;
import android.content.DialogInterface;

import com.allavel.user.UserService;

/**
 * Positive button of the login prompt: starts the login.
 */
final class LoginDialogClickListener2 implements DialogInterface.OnClickListener {
	final CheckInMethods owner;
	final Context context;

	LoginDialogClickListener2(CheckInMethods owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int which) {
		UserService.getInstance().login(context);
	}
}
