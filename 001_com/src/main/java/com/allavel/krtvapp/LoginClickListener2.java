/*
 * Click listener that starts the login flow through UserService, passing the activity's context
 * and the loginHomeActivity string resource.
 */
package com.allavel.krtvapp;

import android.view.View;

import com.allavel.user.UserService;

final class LoginClickListener2 implements View.OnClickListener {
	final MicroBlogActivity activity;

	LoginClickListener2(MicroBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserService userManager = UserService.getInstance();
		userManager.login(activity.context,
				activity.getString(R.string.loginHomeActivity));
	}
}
