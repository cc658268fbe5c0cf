package com.allavel.user;

import android.view.View;

/**
 * Makes a new account with the name and password entered and binds the outside account to it.
 */
final class CreateUserClickListener implements View.OnClickListener {
	private final BindExistUserActivity activity;

	CreateUserClickListener(final BindExistUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		BindClickListener.bind(activity, UserService.AUTO_BIND_CREATE);
	}
}
