/*
 * Switches the episode list order by rewriting listUrl and reloading. A view tagged "asc" replaces
 * "desc" in the URL with "asc", and a "desc" tag does the reverse. It then zeroes totalCount,
 * clears the adapter and calls loadMoreEpisodes. Nothing happens while listUrl is null or empty.
 */
package com.allavel.krtvapp;

import android.view.View;

import com.allavel.common.StringUtils2;

final class SortToggleListener implements android.view.View.OnClickListener {
    final MovieAssetActivity movieAssetActivity;

    SortToggleListener(MovieAssetActivity movieAssetActivity) {
        this.movieAssetActivity = movieAssetActivity;
    }

    public final void onClick(View v) {
        if (movieAssetActivity.listUrl != null && !"".equals(movieAssetActivity.listUrl)) {
            // Tags other than "asc" or "desc" skip the rewrite but still clear and reload the
            // list.
            if (v.getTag().equals("asc")) {
                movieAssetActivity.listUrl = StringUtils2.replace(movieAssetActivity.listUrl, "desc", "asc");
            } else if (v.getTag().equals("desc")) {
                movieAssetActivity.listUrl = StringUtils2.replace(movieAssetActivity.listUrl, "asc", "desc");
            }
            movieAssetActivity.totalCount = 0;
            ((MovieAssetActivity.AssetRowAdapter) movieAssetActivity.getListAdapter()).clear();
            movieAssetActivity.loadMoreEpisodes();
        }
    }
}
