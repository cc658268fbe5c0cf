/*
 * Opens EditUserActivity to edit the signature. It sends type "signature" and the signature
 * currently held by UserService as the initial content.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class SignatureClickListener implements View.OnClickListener {

	private final ModifyUserActivity activity;
	private final UserService service;

	SignatureClickListener(final ModifyUserActivity activity, final UserService service) {
		this.activity = activity;
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context,
				EditUserActivity.class);
		// "signature" is one of the editType values that EditUserSaveCallback matches when it
		// stores the result locally.
		intent.putExtra("type", "signature");
		intent.putExtra("content", service.getSignature());
		activity.startActivity(intent);
	}

}
