/*
 * Forwards a click on the login button to NewUserLoginActivity.login for the activity this
 * listener was built with.
 */
package com.allavel.user;

import android.view.View;

final class LoginButtonClickListener implements View.OnClickListener {
	final NewUserLoginActivity activity;

	LoginButtonClickListener(NewUserLoginActivity newUserLoginActivity) {
		this.activity = newUserLoginActivity;
	}

	@Override
	public final void onClick(View v) {
		NewUserLoginActivity.login(this.activity);
	}
}
