/*
 * Success callback for a chosen source. It dismisses the loading dialog and sends a play report
 * whose item id is the number after the underscore in the asset key. For types other than "10", it
 * saves the source as "site,videoType" under the asset id, the value PlaySourceCallback reads to
 * pick the same source next time.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.AssetHelper;
import com.allavel.common.AssetListItem;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ReportSender;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class StatSuccessCallback extends SuccessCallback {
    final MovieAssetActivity movieAssetActivity;
    final AssetListItem asset;
    final AssetHelper.DownloadTarget source;

    StatSuccessCallback(MovieAssetActivity movieAssetActivity, AssetListItem asset, AssetHelper.DownloadTarget downloadTarget) {
        this.movieAssetActivity = movieAssetActivity;
        this.asset = asset;
        source = downloadTarget;
    }

    @Override
    public final void onSuccess(Context context, Map<String, Object> param) {
        if (movieAssetActivity.loadingDialog != null) {
            movieAssetActivity.loadingDialog.dismiss();
        }
        String refer = this.asset.getKey();
        // For example, key "x_57" gives item id 57; a key with no number after "_" throws here,
        // after the dialog has already been dismissed.
        ReportSender.sendReport(this.asset.getAssetType(), this.asset.getAssetId(), Long.parseLong(refer.split("_")[1]), "android", movieAssetActivity.getString(R.string.appcode), "1", context);
        if (!"10".equals(this.asset.getAssetType())) {
            PreferenceSettings.putStringPref(context, UrlConstants.lastPlayAssetPreferenceKey, String.valueOf(this.asset.getAssetId()), this.source.site + "," + this.source.videoType);
        }
    }
}
