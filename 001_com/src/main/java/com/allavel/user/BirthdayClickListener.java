/*
 * Opens EditUserActivity for the birthday field when clicked. It passes the type key "birthday"
 * and the birthday currently stored in UserService as the starting content.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class BirthdayClickListener implements View.OnClickListener {

	private final ModifyUserActivity activity;
	private final UserService service;

	BirthdayClickListener(final ModifyUserActivity activity, final UserService service) {
		this.activity = activity;
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context,
				EditUserActivity.class);
		// "birthday" is one of the editType values that EditUserSaveCallback matches when it
		// stores the saved value locally.
		intent.putExtra("type", "birthday");
		intent.putExtra("content", service.getBirthday());
		activity.startActivity(intent);
	}

}
