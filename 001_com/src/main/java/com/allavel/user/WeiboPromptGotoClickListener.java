package com.allavel.user;

import android.content.Intent;
import android.view.View;

/**
 * Asks for sync sharing on all outside accounts, opens the screen the action names and closes the
 * prompt.
 */
final class WeiboPromptGotoClickListener implements View.OnClickListener {
	private final WeiboPromptActivity activity;
	private final String action;

	WeiboPromptGotoClickListener(final WeiboPromptActivity activity, final String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		WeiboPromptActivity.requestSyncShare(activity);
		if (action != null) {
			activity.startActivity(new Intent(action));
		}
		activity.finish();
	}
}
