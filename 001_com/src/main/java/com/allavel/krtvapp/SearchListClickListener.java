/*
 * Forwards a click to the activity's footer click listener, passing the list view as the clicked
 * view.
 */
package com.allavel.krtvapp;

import android.view.View;

final class SearchListClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchListClickListener(final SearchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.footerClickListener.onClick(activity.getListView());
	}
}
