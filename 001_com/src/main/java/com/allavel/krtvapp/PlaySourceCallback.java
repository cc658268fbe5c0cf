/*
 * Chooses which download source to play once AssetResultTask finishes. It takes the AssetHelper
 * stored under "result" and reads the last used source, saved under the asset id as
 * "site,videoType". It then scans the targets for one matching both parts and passes the chosen
 * target to playAsset. With an empty target list, it closes the loading dialog and shows a toast.
 * Any exception along the way ends in the same dismissal plus a network_problem toast.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.AssetHelper;
import com.allavel.common.AssetListItem;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.task.SuccessCallback;

import java.util.ArrayList;
import java.util.Map;

final class PlaySourceCallback extends SuccessCallback {
    final MovieAssetActivity movieAssetActivity;
    final AssetListItem asset;
    final int index;

    PlaySourceCallback(MovieAssetActivity movieAssetActivity, AssetListItem asset, int i) {
        this.movieAssetActivity = movieAssetActivity;
        this.asset = asset;
        index = i;
    }

    @Override
    public final void onSuccess(Context context, Map<String, Object> param) {
        int i = 0;
        AssetHelper ah = (AssetHelper) param.get("result");
        try {
            ArrayList parseUrls = ah.getDownloadTargets();
            // This is the value that StatSuccessCallback and AssetInfoCallback write; for example,
            // "abc,2" splits into "abc" and "2".
            String end = PreferenceSettings.getPrefString(movieAssetActivity.activity, UrlConstants.lastPlayAssetPreferenceKey, "" + asset.getAssetId());
            String[] ends = new String[2];
            // With no saved value, ends stays as two nulls. site.equals(null) is false for every
            // target, and parseInt is never reached.
            if (end != null) {
                ends = end.split(",");
            }
            // falls back to the first source when no saved one matches
            AssetHelper.DownloadTarget dt = null;
            // The scan runs from the last target down and stops at a match; for example, targets
            // [x, abc/2, y] with "abc,2" saved stop at index 1. Without a match the loop ends on
            // index 0, so dt is null only when the list is empty.
            for (i = parseUrls.size() - 1; i >= 0; i--) {
                dt = (AssetHelper.DownloadTarget) parseUrls.get(i);
                if (dt.site.equals(ends[0]) && dt.videoType == Integer.parseInt(ends[1])) {
                    break;
                }
            }
            if (dt != null) {
                movieAssetActivity.playAsset(dt, asset);
            } else {
                if (movieAssetActivity.loadingDialog != null) {
                    movieAssetActivity.loadingDialog.dismiss();
                }
                // An empty download list alongside other targets gets the moreDo message; every
                // other empty case gets network_problem.
                if (ah.getDownloadTargets().size() == 0 && ah.getOtherTargets().size() > 0) {
                    Toast.makeText(movieAssetActivity.activity, movieAssetActivity.getString(R.string.moreDo), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(movieAssetActivity.activity, movieAssetActivity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            // This branch is reached, for example, when the result is missing or a saved value
            // without a comma makes ends[1] out of range.
            if (movieAssetActivity.loadingDialog != null) {
                movieAssetActivity.loadingDialog.dismiss();
            }
            Toast.makeText(movieAssetActivity.activity, movieAssetActivity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
        }
    }
}
