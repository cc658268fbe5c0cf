/*
 * Opens UserRegActivity from the login screen, then finishes the login screen so the two are not
 * stacked.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class OpenRegisterClickListener implements View.OnClickListener {
	
	OpenRegisterClickListener(final UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, UserRegActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
	final UserLoginActivity activity;

}
