/*
 * Positive-button handler of the not-logged-in dialog: it starts UserService's login with the
 * activity's context. The favorite action is not retried, so the user must click again afterwards.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.user.UserService;

class FavoriteLoginListener implements DialogInterface.OnClickListener {
	private final FavoriteClickListener parent;

	FavoriteLoginListener(FavoriteClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		UserService.getInstance().login(parent.parent.activity.context);
	}
}
