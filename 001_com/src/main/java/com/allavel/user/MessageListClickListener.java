/*
 * Click handler that opens UserMessageListActivity from the given Activity, using an explicit
 * intent with no extras.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserMessageListActivity;

final class MessageListClickListener implements View.OnClickListener {

	MessageListClickListener(Activity useractivity) {
		activity = useractivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, UserMessageListActivity.class);
		activity.startActivity(intent);
	}

	private final Activity activity;

}
