/*
 * Click listener that passes every tap straight to the activity's loadMoreEpisodes and keeps no
 * state of its own.
 */
package com.allavel.krtvapp;

import android.view.View;

final class MovieAssetClickListener implements View.OnClickListener {
	
	final MovieAssetActivity activity;

	MovieAssetClickListener(MovieAssetActivity anActivity) {
		activity = anActivity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.loadMoreEpisodes();
	}

}
