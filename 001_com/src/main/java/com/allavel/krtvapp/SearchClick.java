/*
 * Click listener that opens SearchActivity with the SEARCH action and the stored query as the
 * "query" extra. Nothing happens when skipSearch is true or the query is null.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

final class SearchClick implements View.OnClickListener {
	final MovieEpisodeActivity activity;
	final String query;
	final boolean skipSearch;
	
	SearchClick(MovieEpisodeActivity movieEpisodeActivity, boolean skipSearch,
			String query) {
		this.activity = movieEpisodeActivity;
		this.skipSearch = skipSearch;
		this.query = query;
	}

	public final void onClick(View v) {
		if (!this.skipSearch) {
			Intent i = new Intent();
			if (this.query != null) {
				// 调用搜索
				i.setAction("android.intent.action.SEARCH");
				i.putExtra("query", this.query);
				i.setClass(activity.context, SearchActivity.class);
				activity.startActivity(i);
			}
		}
	}
}
