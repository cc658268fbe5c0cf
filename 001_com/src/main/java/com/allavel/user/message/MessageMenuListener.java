package com.allavel.user.message;

import android.content.DialogInterface;

/**
 * Message menu: 0 deletes the selected message, 1 adds its sender as a friend.
 */
final class MessageMenuListener implements DialogInterface.OnClickListener {
	final UserMessageDetailActivity activity;

	MessageMenuListener(UserMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			UserMessageDetailActivity.deleteSelectedMessage(activity);
		} else if (which == 1) {
			UserMessageDetailActivity.addSelectedSender(activity);
		}
	}
}
