/*
 * Opens UserFriendListActivity from any Activity, passing type "select".
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserFriendListActivity;

final class FriendSelectClickListener implements View.OnClickListener {

	FriendSelectClickListener(Activity useractivity) {
		activity = useractivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, UserFriendListActivity.class);
		// UserFriendListActivity reads this extra; the value "select" differs from the "sel_fans"
		// value used to pick fans.
		intent.putExtra("type", "select");
		activity.startActivity(intent);
	}

	private final Activity activity;

}
