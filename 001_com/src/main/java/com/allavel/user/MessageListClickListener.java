package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserMessageListActivity;

/**
 * Opens the user's message list.
 */
final class MessageListClickListener implements View.OnClickListener {

	MessageListClickListener(UserActivity useractivity) {
		activity = useractivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity.activity, UserMessageListActivity.class);
		activity.startActivity(intent);
	}

	private final UserActivity activity;

}
