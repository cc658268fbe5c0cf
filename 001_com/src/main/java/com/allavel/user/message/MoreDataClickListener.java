package com.allavel.user.message;

import android.view.View;

/**
 * Loads the conversation again, with any messages that came since.
 */
final class MoreDataClickListener implements View.OnClickListener {
	final UserMessageDetailActivity activity;

	MoreDataClickListener(UserMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadMessages(true);
	}
}
