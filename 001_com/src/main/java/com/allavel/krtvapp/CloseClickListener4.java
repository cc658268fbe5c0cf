/*
 * Closes the search screen on click by finishing SearchActivity.
 */
package com.allavel.krtvapp;

import android.view.View;

final class CloseClickListener4 implements View.OnClickListener {
	final SearchActivity activity;

	CloseClickListener4(final SearchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.finish();
	}
}
