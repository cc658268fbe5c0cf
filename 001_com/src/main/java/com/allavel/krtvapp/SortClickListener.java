/*
 * Click listener for the sort buttons. It switches the order keyword in listUrl to match the
 * clicked view's tag, resets loadedCount, clears the episode adapter and calls loadMoreEpisodes to
 * reload from the first page.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.allavel.common.StringUtils2;

final class SortClickListener implements View.OnClickListener {
	private GatherViewPagerActivity activity;
	
	SortClickListener(GatherViewPagerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.listUrl == null || "".equals(activity.listUrl)){
			return;
		}
		// Tag "asc" replaces every "desc" substring with "asc", and tag "desc" does the reverse.
		// Any other tag leaves the URL as it is but still clears and reloads. A null tag throws
		// here.
		if (v.getTag().equals("asc")) {
			activity.listUrl = StringUtils2.replace(activity.listUrl, "desc", "asc");
		} else if (v.getTag().equals("desc")) {
			activity.listUrl = StringUtils2.replace(activity.listUrl, "asc", "desc");
		}
		activity.loadedCount = 0;
		final GatherViewPagerActivity.EpisodeAdapter adapter = (GatherViewPagerActivity.EpisodeAdapter) ((HeaderViewListAdapter) activity.episodeListView
				.getAdapter()).getWrappedAdapter();
		adapter.clear();
		activity.loadMoreEpisodes();
	}
}
