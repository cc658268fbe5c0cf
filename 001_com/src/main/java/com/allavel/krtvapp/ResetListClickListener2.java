/*
 * Reload handler that zeroes totalCount, clears the episode adapter and calls loadAssetInfo to
 * fetch everything again.
 */
package com.allavel.krtvapp;

import android.view.View;

final class ResetListClickListener2 implements android.view.View.OnClickListener {
    final MovieAssetActivity movieAssetActivity;

    ResetListClickListener2(MovieAssetActivity movieAssetActivity) {
        this.movieAssetActivity = movieAssetActivity;
    }

    public final void onClick(View v) {
        // SortToggleListener runs the same reset of count and adapter before it reloads.
        movieAssetActivity.totalCount = 0;
        ((MovieAssetActivity.AssetRowAdapter) movieAssetActivity.getListAdapter()).clear();
        movieAssetActivity.loadAssetInfo();
    }
}
