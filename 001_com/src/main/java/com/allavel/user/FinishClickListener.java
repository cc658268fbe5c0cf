/*
 * Click handler that closes the UserActivity it was built with by calling finish.
 */
package com.allavel.user;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	FinishClickListener(UserActivity useractivity) {
		activity = useractivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	private final UserActivity activity;

}
