/*
 * Positive button of the not-logged-in prompt; it starts the UserService login flow with the
 * activity's context. It does not resume the batch download afterwards.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.user.UserService;

final class LoginClickListener implements DialogInterface.OnClickListener {

	final DownloadPathClickListener owner;
	
	LoginClickListener(DownloadPathClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserService manager = UserService.getInstance();
		manager.login(owner.activity.context);
	}
}
