/*
 * Click listener that loads the activity's recommended apps with initRecommendApps first and only
 * then shows managed dialog id 4.
 */
package com.allavel.krtvapp;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {
	private GatherViewPagerActivity activity;
	DialogClickListener(GatherViewPagerActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.initRecommendApps();
		activity.showDialog(4);
	}
}
