package com.allavel.user;

import android.view.View;

/**
 * A row of the profession list: submits the profession the row is tagged with.
 */
final class ShareCancelAction implements View.OnClickListener {
	private final JobActivity activity;

	ShareCancelAction(final JobActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.submitJob((String) v.getTag());
	}
}
