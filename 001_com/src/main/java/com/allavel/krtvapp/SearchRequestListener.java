/*
 * Click handler for the bottom-bar search view that opens the activity's search through
 * onSearchRequested, without logging.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.view.View;

final class SearchRequestListener implements View.OnClickListener {
	final Activity activity;

	SearchRequestListener(Activity activity) {
		this.activity = activity;
	};
	
	@Override
	public final void onClick(View v) {

		activity.onSearchRequested();

	}

}
