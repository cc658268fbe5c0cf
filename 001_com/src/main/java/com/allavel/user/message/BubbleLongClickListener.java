package com.allavel.user.message;

import android.view.View;

/**
 * A long press on a bubble selects its message and offers delete, plus "add as friend" when
 * another user sent it.
 */
final class BubbleLongClickListener implements View.OnLongClickListener {
	final UserMessageDetailActivity.MessageAdapter adapter;

	BubbleLongClickListener(UserMessageDetailActivity.MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View v) {
		UserMessageDetailActivity activity = (UserMessageDetailActivity) adapter.getContext();
		activity.selectedMessage = (UserMessage) v.getTag();
		if (activity.selectedMessage.getFromUserName().equals(activity.currentUser)) {
			activity.createSecondaryMenuDialog().show();
		} else {
			activity.createMessageMenuDialog().show();
		}
		return true;
	}
}
