/*
 * Click listener that loads the following page by calling loadPage with direction 1.
 */
package com.allavel.krtvapp;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
	final AssetListActivity activity;

	NextPageClickListener(AssetListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.loadPage(1);
	}
}
