/*
 * Closes the exchange tab list activity when its view is clicked, with no other state change.
 */
package com.allavel.krtvapp;

import android.view.View;

final class ExchangeCloseListener implements View.OnClickListener {
	final ExchangeTabListActivity activity;
	
	ExchangeCloseListener(ExchangeTabListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
