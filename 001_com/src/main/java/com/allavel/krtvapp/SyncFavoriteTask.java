/*
 * Background task for unfollowing that removes the given assets from the stored favorites through
 * AttentionPrefs, passing the app code string. FavoriteClickListener2 runs it only when the button
 * shows alAttention.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.task.ApiTask;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class SyncFavoriteTask extends ApiTask {
    final FavoriteClickListener2 favoriteListener;
    final Asset[] assets;

    SyncFavoriteTask(FavoriteClickListener2 favoriteClickListener2, Asset[] assetArr) {
        favoriteListener = favoriteClickListener2;
        assets = assetArr;
    }

    @Override
    public final int execute(Context context, Map<String, Object> map) throws Exception {
        // The result of getInstance is not kept; removeFavorites is called as a static method.
        AttentionPrefs.getInstance();
        AttentionPrefs.removeFavorites(favoriteListener.owner.movieAssetActivity.getString(R.string.appcode), context, assets);
        return 0;
    }
}
