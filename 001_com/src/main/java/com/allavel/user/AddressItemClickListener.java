package com.allavel.user;

import android.view.View;

/**
 * A row of the province list: keeps the province the row is tagged with as the user's area and
 * closes the list. The user service has no call to store the area.
 */
final class AddressItemClickListener implements View.OnClickListener {
	private final AddressActivity activity;

	AddressItemClickListener(final AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserService.getInstance().setArea((String) v.getTag());
		activity.finish();
	}
}
