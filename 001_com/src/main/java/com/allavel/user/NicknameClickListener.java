/*
 * Opens EditUserActivity to edit the nickname. It sends type "nickname" and the nickname currently
 * held by UserService as the initial content.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class NicknameClickListener implements View.OnClickListener {

	private final ModifyUserActivity activity;
	private final UserService service;

	NicknameClickListener(final ModifyUserActivity activity, final UserService service) {
		this.activity = activity;
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context,
				EditUserActivity.class);
		// "nickname" is one of the editType values that EditUserSaveCallback matches when it
		// stores the result locally.
		intent.putExtra("type", "nickname");
		intent.putExtra("content", service.getNickname());
		activity.startActivity(intent);
	}

}
