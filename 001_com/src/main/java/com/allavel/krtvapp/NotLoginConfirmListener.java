/*
 * Positive-button handler of the not-logged-in prompt: it starts the UserService login flow from
 * the parent listener's activity.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.user.UserService;

//未登录，登录
final class NotLoginConfirmListener implements DialogInterface.OnClickListener {
	final ShareButtonListener parent;

	NotLoginConfirmListener(
			ShareButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserService.getInstance().login(
				this.parent.activity.activity);
	}
}
