/*
 * Steps the prepaid web view back one page, then refreshes the navigation buttons so their state
 * matches the new history.
 */
package com.allavel.krtvapp;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
	final PrepaidActivity activity;

	BackClickListener2(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.webView.goBack();
		activity.updateNavButtons();
	}
}
