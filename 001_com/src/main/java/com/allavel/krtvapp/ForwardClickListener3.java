/*
 * Steps the prepaid web view forward one page, then refreshes the navigation buttons to match the
 * new history.
 */
package com.allavel.krtvapp;

import android.view.View;

final class ForwardClickListener3 implements View.OnClickListener {
	final PrepaidActivity activity;

	ForwardClickListener3(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.webView.goForward();
		activity.updateNavButtons();
	}
}
