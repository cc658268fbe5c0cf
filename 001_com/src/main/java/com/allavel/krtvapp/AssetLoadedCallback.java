/*
 * Finishes the asset load for MovieAssetActivity. When an asset was found, it sends stats and an
 * initial vote and builds the episode query from the asset id. It then loads the first episodes
 * and labels and wires the favorite button. When no asset was found, it shows a dialog offering a
 * retry or going back.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.task.SuccessCallback;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class AssetLoadedCallback extends SuccessCallback {
    final MovieAssetActivity movieAssetActivity;

    AssetLoadedCallback(MovieAssetActivity movieAssetActivity) {
        this.movieAssetActivity = movieAssetActivity;
    }

    @Override
    public final void onSuccess(Context context, Map<String, Object> param) {
        if (movieAssetActivity.asset != null) {
            movieAssetActivity.sendStat();
            movieAssetActivity.sendVote("0", true);
            String solrstr = UrlConstants.solrIndexUrl;
            // Type "12" queries the last-modified URL instead of the index URL; every other type
            // keeps the index URL.
            if (movieAssetActivity.asset.getAssetType().equals("12")) {
                solrstr = UrlConstants.solrLastModifiedUrl;
            }
            // For example, asset id 42 yields solrstr + "&fq=id:42"; SortToggleListener later
            // swaps asc and desc inside this same string.
            movieAssetActivity.listUrl = solrstr + "&fq=id:" + movieAssetActivity.asset.getAssetId();
            movieAssetActivity.loadMoreEpisodes();
            Button favoritButton = (Button) movieAssetActivity.findViewById(R.id.favorit_button);
            String sAttentionJson = PreferenceSettings.getPrefString(movieAssetActivity.getApplication(), AttentionPrefs.prefsName, String.valueOf(movieAssetActivity.asset.getAssetId()));
            if (favoritButton != null) {
                // A non-empty attention entry stored under the asset id means the asset is already
                // followed, so the label reads alAttention. FavoriteClickListener2 compares this
                // label text to choose between unfollow and follow.
                if (sAttentionJson != null && !"".equals(sAttentionJson)) {
                    favoritButton.setText(movieAssetActivity.getString(R.string.alAttention));
                } else {
                    favoritButton.setText(movieAssetActivity.getString(R.string.attention));
                }
                favoritButton.setOnClickListener(new FavoriteClickListener2(this, favoritButton));
            }
            // The early return means the failure dialog below appears only when asset is null.
            return;
        }
        new AlertDialog.Builder(context).setIcon(R.drawable.ksicon).setTitle(R.string.app_name).setMessage(R.string.get_videoinfo_fail).setPositiveButton(R.string.get_videoinfo_retry, new RetryOnClick(this)).setNegativeButton(R.string.get_videoinfo_goback, new FinishOnClick(this)).create().show();
    }
}
