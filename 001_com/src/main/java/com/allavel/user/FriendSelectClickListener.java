package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserFriendListActivity;

/**
 * Opens the friend list in "select" mode.
 */
final class FriendSelectClickListener implements View.OnClickListener {

	FriendSelectClickListener(UserActivity useractivity) {
		activity = useractivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, UserFriendListActivity.class);
		intent.putExtra("type", "select");
		activity.startActivity(intent);
	}

	private final UserActivity activity;

}
