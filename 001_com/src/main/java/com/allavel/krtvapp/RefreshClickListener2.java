/*
 * Reloads the current prepaid page without using the cache when the refresh view is clicked.
 */
package com.allavel.krtvapp;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
	final PrepaidActivity activity;

	RefreshClickListener2(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PrepaidActivity.reloadWithoutCache(activity);
	}
}
