/*
 * Click handler that ignores which view was clicked and always calls the activity's
 * createShortcut.
 */
package com.allavel.krtvapp;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

	final GatherViewPagerActivity activity;
	
	ActionClickListener(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.createShortcut();
	}

}
