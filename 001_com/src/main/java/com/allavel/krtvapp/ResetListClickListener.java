/*
 * Click handler that resets the detail screen and reloads it. It zeroes episodeTotal, empties the
 * episode adapter, removes the asset-code views and both rows of tab labels, and then calls
 * loadAssetInfo.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;

final class ResetListClickListener implements View.OnClickListener {

	final GatherViewPagerActivity activity;
	
	ResetListClickListener(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.episodeTotal = 0;

		// The list carries header or footer views, so its adapter is a HeaderViewListAdapter and
		// the EpisodeAdapter has to be unwrapped.
		GatherViewPagerActivity.EpisodeAdapter episodeAdapter = (GatherViewPagerActivity.EpisodeAdapter) ((HeaderViewListAdapter) activity.episodeListView.getAdapter())
				.getWrappedAdapter();

		episodeAdapter.clear();
		
		MyHorizontalScrollView assetcodeScrollView = ((MyHorizontalScrollView) activity.detailView.findViewById(R.id.scrollAssetcodeView));
		
		// The asset-code scroller may be missing from the layout, while both tab rows are expected
		// to be present.
		if(assetcodeScrollView != null) {
			assetcodeScrollView.removeAllViews();
		}
		

		LinearLayout leftlabelsView = (LinearLayout) activity.detailView.findViewById(R.id.lefttab);
		LinearLayout rightlabelsView = (LinearLayout) activity.detailView.findViewById(R.id.righttab);
		leftlabelsView.removeAllViews();
		rightlabelsView.removeAllViews();
		
		activity.loadAssetInfo();
		
	}
}
