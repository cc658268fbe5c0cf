/*
 * Mirror of the back listener: moves the WebView forward one history entry, then refreshes the
 * navigation buttons.
 */
package com.allavel.krtvapp;

import android.view.View;

final class GoForwardClickListener implements View.OnClickListener {
	final PrepaidMyActivity activity;

	GoForwardClickListener(
			PrepaidMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.goForward();
		activity.updateNavButtons();
	}
}
