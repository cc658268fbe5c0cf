/*
 * Click listener that closes its DownloadExploreListActivity by calling finish() on it.
 */
package com.allavel.krtvapp;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	
	final DownloadExploreListActivity activity;
	
	BackClickListener(DownloadExploreListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}

}
