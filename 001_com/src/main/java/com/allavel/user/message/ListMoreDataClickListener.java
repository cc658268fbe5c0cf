package com.allavel.user.message;

import android.view.View;

/**
 * The "more" button, shown after a failed load, loads the conversations again.
 */
final class ListMoreDataClickListener implements View.OnClickListener {
	final UserMessageListActivity activity;

	ListMoreDataClickListener(UserMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.reloadData();
	}
}
