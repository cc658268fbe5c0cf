/*
 * Click handler that asks GatherViewPagerActivity to load more episodes, the same call
 * LoadAssetSuccess makes after the asset loads.
 */
package com.allavel.krtvapp;

import android.view.View;

class GatherPlayClickListener implements View.OnClickListener {
	private final GatherViewPagerActivity activity;
	GatherPlayClickListener(GatherViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 读取更多剧集
		activity.loadMoreEpisodes();
	}
}
