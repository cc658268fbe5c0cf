/*
 * Click handler for the searchEditText view that logs the tap and opens the activity's search
 * through onSearchRequested.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.view.View;

import com.allavel.common.Logger;

final class SearchClickListener3 implements View.OnClickListener {
	final Activity activity;

	SearchClickListener3(Activity activity) {
		this.activity = activity;
	};
	
	@Override
	public final void onClick(View v) {
		Logger.log("NavigationBar", "invoking search");
		activity.onSearchRequested();
	}

}
