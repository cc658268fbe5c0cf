/*
 * Dialog button handler that drops the pending share content in UserService, using the activity as
 * context, without sharing anything.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class ShareListCancelListener implements DialogInterface.OnClickListener {

	final ShareListActivity activity;

	ShareListCancelListener(ShareListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		UserService UsrMgr = UserService.getInstance();
		UsrMgr.clearShareContent(this.activity);
	}
}
