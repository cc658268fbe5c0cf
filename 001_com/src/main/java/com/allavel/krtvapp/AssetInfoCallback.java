/*
 * Runs after an asset's info has loaded. It reports the play for the activity's asset. For any
 * asset type other than "10", it also saves the chosen source under the asset id as
 * "site,videoType" and posts message 0 to the activity's messageHandler.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.os.Message;

import com.allavel.common.AssetHelper;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ReportSender;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class AssetInfoCallback extends SuccessCallback {
    final AssetActivity assetActivity;
    final AssetHelper.DownloadTarget source;

    AssetInfoCallback(AssetActivity assetActivity, AssetHelper.DownloadTarget downloadTarget) {
        this.assetActivity = assetActivity;
        source = downloadTarget;
    }

    @Override
    public final void onSuccess(Context context, Map<String, Object> param) {
        // This report takes the item id straight from the asset, whereas StatSuccessCallback
        // parses it out of the asset key.
        ReportSender.sendReport(assetActivity.asset.getAssetType(), assetActivity.asset.getAssetId(), assetActivity.asset.getItemId(), "android", assetActivity.getString(R.string.appcode), "1", context);
        if (!"10".equals(assetActivity.asset.getAssetType())) {
            // For example, site "abc" with videoType 2 is stored as "abc,2", and
            // PlaySourceCallback splits that value on the comma to pick the same source again.
            PreferenceSettings.putStringPref(context, UrlConstants.lastPlayAssetPreferenceKey, String.valueOf(assetActivity.asset.getAssetId()), source.site + "," + source.videoType);
            Message msg = Message.obtain(assetActivity.messageHandler);
            msg.what = 0;
            msg.sendToTarget();
        }
    }
}
