/*
 * Asks the episode activity to reload its video info with the flag true whenever the view it is
 * attached to is clicked.
 */
package com.allavel.krtvapp;

import android.view.View;

final class AssetReloadClickListener implements View.OnClickListener {
	final EpisodeAssetActivity activity;

	AssetReloadClickListener(EpisodeAssetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadVideoInfo(true);

	}
}
