/*
 * Click listener that opens search by calling onSearchRequested on the list's activity field.
 */
package com.allavel.krtvapp;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final AssetListActivity activity;

	SearchClickListener(AssetListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.activity.onSearchRequested();
	}
}
