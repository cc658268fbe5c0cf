/*
 * Opens UserFriendListActivity in fans-selection mode from UserActivity.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserFriendListActivity;

final class FansSelectClickListener implements View.OnClickListener {

	FansSelectClickListener(UserActivity useractivity) {
		activity = useractivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, UserFriendListActivity.class);
		// The "type" extra tells the list which mode to use; "sel_fans" here, versus "select" in
		// FriendSelectClickListener.
		intent.putExtra("type", "sel_fans");
		activity.startActivity(intent);
	}

	private final UserActivity activity;

}
