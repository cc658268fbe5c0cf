/*
 * Click handler that starts FriendSourceActivity from UserActivity with an explicit intent
 * carrying no extras.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.friends.FriendSourceActivity;

final class FriendSourceClickListener implements View.OnClickListener {

	FriendSourceClickListener(UserActivity useractivity) {
		activity = useractivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		// The activity field of UserActivity serves as the Context for the intent.
		intent.setClass(activity.activity, FriendSourceActivity.class);
		activity.startActivity(intent);
	}

	private final UserActivity activity;

}
