package com.allavel.user;

import android.content.Intent;
import android.view.View;

/**
 * Opens the profession list to change the job.
 */
final class JobClickListener implements View.OnClickListener {
	private final ModifyUserActivity activity;

	JobClickListener(final ModifyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, JobActivity.class);
		activity.startActivity(intent);
	}
}
