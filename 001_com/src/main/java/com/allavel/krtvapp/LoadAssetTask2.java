/*
 * Background task that reads the asset key and type from the starting intent, or else from the
 * saved state bundle. It then looks the asset up in AssetCache and stores it in the activity's
 * asset field, where AssetLoadedCallback checks it for null.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.AssetCache;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class LoadAssetTask2 extends ApiTask {
    final MovieAssetActivity movieAssetActivity;

    LoadAssetTask2(MovieAssetActivity movieAssetActivity) {
        this.movieAssetActivity = movieAssetActivity;
    }

    @Override
    public final int execute(Context context, Map<String, Object> map) throws Exception {
        // The intent wins whenever it is present, even if it lacks these extras; in that case
        // getStringExtra yields null for both.
        if (movieAssetActivity.getIntent() != null) {
            movieAssetActivity.assetKey = movieAssetActivity.getIntent().getStringExtra("assetKey");
            movieAssetActivity.assetType = movieAssetActivity.getIntent().getStringExtra("assetType");
        } else if (movieAssetActivity.savedState != null) {
            movieAssetActivity.assetKey = movieAssetActivity.savedState.getString("assetKey");
            movieAssetActivity.assetType = movieAssetActivity.savedState.getString("assetType");
        } else {
            // finish() only schedules closing, so execution still reaches the cache lookup with
            // whatever key and type the activity already holds.
            movieAssetActivity.finish();
        }
        movieAssetActivity.asset = AssetCache.getInstance().getAsset(movieAssetActivity.assetKey, movieAssetActivity.assetType, movieAssetActivity.getApplication());
        return 0;
    }
}
