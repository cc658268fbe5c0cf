package com.allavel.user;

import android.content.Intent;
import android.view.View;

/**
 * Opens the province list to change the area.
 */
final class AreaClickListener implements View.OnClickListener {
	private final ModifyUserActivity activity;

	AreaClickListener(final ModifyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, AddressActivity.class);
		activity.startActivity(intent);
	}
}
