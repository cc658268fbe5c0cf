/*
 * Handles a choice in the add-friend dialog built by UserMessageListActivity.createAddFriendDialog
 * by running AddFriendTask inside a LoadingDialog, with this listener handed to the task and to
 * both callbacks.
 */
package com.allavel.user.message;

import android.content.DialogInterface;

import com.allavel.common.task.LoadingDialog;

final class AddFriendClickListener implements DialogInterface.OnClickListener {
	/**
	 * The task and callbacks reach the activity and the chosen conversation through these two
	 * fields.
	 */
	final UserMessageListActivity activity;
	final UserMessageListActivity.ConversationItem item;

	AddFriendClickListener(UserMessageListActivity activity,
			UserMessageListActivity.ConversationItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only the first dialog item starts the add; any other index closes the dialog and does
		// nothing.
		if (which == 0) {
			LoadingDialog ld = new LoadingDialog(activity.self);
			ld.setMessage("好友添加中,请稍等...");
			ld.setTask(new AddFriendTask(this));
			ld.setSuccessCallback(new AddFriendSuccessCallback(this));
			ld.setErrorCallback(new AddFriendErrorCallback(this));
			ld.show();
		}
	}

}
