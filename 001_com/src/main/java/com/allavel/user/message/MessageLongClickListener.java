package com.allavel.user.message;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a conversation offers to add its sender as a friend.
 */
final class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
	final UserMessageListActivity activity;

	MessageLongClickListener(UserMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		UserMessageListActivity.ConversationItem item = (UserMessageListActivity.ConversationItem) parent
				.getItemAtPosition(position);
		activity.createAddFriendDialog(item).show();
		return true;
	}
}
