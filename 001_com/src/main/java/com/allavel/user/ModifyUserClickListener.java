/*
 * Click handler on UserActivity that starts ModifyUserActivity through an explicit intent with no
 * extras.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class ModifyUserClickListener implements View.OnClickListener {

	ModifyUserClickListener(UserActivity useractivity) {
		activity = useractivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, ModifyUserActivity.class);
		activity.startActivity(intent);
	}

	private final UserActivity activity;

}
