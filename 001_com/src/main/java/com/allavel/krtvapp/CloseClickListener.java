/*
 * Click handler that closes the activity with finish, whatever view was clicked.
 */
package com.allavel.krtvapp;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final GatherViewPagerActivity activity;
	
	CloseClickListener(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
