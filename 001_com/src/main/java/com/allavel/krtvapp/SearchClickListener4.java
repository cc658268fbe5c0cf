/*
 * Opens the platform search UI from the search screen through onSearchRequested when clicked.
 */
package com.allavel.krtvapp;

import android.view.View;

final class SearchClickListener4 implements View.OnClickListener {
	final SearchActivity activity;

	SearchClickListener4(final SearchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.onSearchRequested();
	}
}
