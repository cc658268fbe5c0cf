/*
 * Positive-button handler for FriendAddButtonListener's not-logged-in dialog: it starts
 * UserService's login with the friend activity's context, and the add is not retried afterwards.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.user.UserService;

final class FriendAddLoginListener implements DialogInterface.OnClickListener {
	private final FriendAddButtonListener parentListener;

	FriendAddLoginListener(FriendAddButtonListener parentListener) {
		this.parentListener = parentListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		UserService.getInstance().login(parentListener.activity.context);
	}
}
