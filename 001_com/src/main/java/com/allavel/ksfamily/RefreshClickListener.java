package com.allavel.ksfamily;

import android.view.View;

/**
 * Reloads the family list from the server (menu_refresh).
 */
final class RefreshClickListener implements View.OnClickListener {
	final KSFamilyListActivity activity;

	RefreshClickListener(KSFamilyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.refreshData(true);
	}
}
