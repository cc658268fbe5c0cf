package com.allavel.user;

import android.view.View;

/**
 * Closes the login screen without changing any state.
 */
final class CloseActivityClickListener implements View.OnClickListener {
	
	CloseActivityClickListener(final UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	final UserLoginActivity activity;

}
