/*
 * Click listener that steps the activity's WebView back one history entry, then refreshes the
 * navigation buttons to match.
 */
package com.allavel.krtvapp;

import android.view.View;

//后退
final class GoBackClickListener implements View.OnClickListener {
	final PrepaidMyActivity activity;

	GoBackClickListener(PrepaidMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.webView.goBack();
		activity.updateNavButtons();
		
	}
}
