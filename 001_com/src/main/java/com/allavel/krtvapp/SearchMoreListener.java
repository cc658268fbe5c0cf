package com.allavel.krtvapp;

import android.view.View;

/**
 * Loads the next page of results after the rows already shown.
 */
final class SearchMoreListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchMoreListener(SearchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.reload();
	}
}
