/*
 * Jumps to page one by setting currentPage to 1 and then calling loadPage(0), not a forward or
 * backward step.
 */
package com.allavel.krtvapp;

import android.view.View;

final class FirstPageClickListener implements View.OnClickListener {
	final AssetListActivity activity;

	FirstPageClickListener( AssetListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.currentPage = 1;
		activity.loadPage(0);
	}
}
