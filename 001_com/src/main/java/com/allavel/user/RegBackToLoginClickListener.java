/*
 * Leaves the registration screen for NewUserLoginActivity. The registration screen is finished
 * after the new one starts, so it is not kept underneath.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class RegBackToLoginClickListener implements View.OnClickListener {

	RegBackToLoginClickListener(final UserRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, NewUserLoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	final UserRegActivity activity;

}
