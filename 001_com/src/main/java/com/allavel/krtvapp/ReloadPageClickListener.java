/*
 * Click listener that reloads the list at the current page through loadPage(0).
 */
package com.allavel.krtvapp;

import android.view.View;

final class ReloadPageClickListener implements View.OnClickListener {
	final AssetListActivity activity;

	ReloadPageClickListener( AssetListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.loadPage(0);
	}
}
