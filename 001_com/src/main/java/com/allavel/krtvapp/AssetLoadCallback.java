/*
 * Runs when an asset's playback data has loaded. It sends a report built from the asset's type,
 * id, item id and app code. For asset types other than "10", it then saves the download target's
 * site and video type for that asset and signals the activity's message handler with code 0.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.os.Message;

import com.allavel.common.AssetHelper.DownloadTarget;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ReportSender;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class AssetLoadCallback extends SuccessCallback
{
    AssetLoadCallback(AssetActivity assetActivity, DownloadTarget downloadTarget)
    {
        this.assetActivity = assetActivity;
        // The target's site and videoType are what the preference saves.
        pageInfo = downloadTarget;
    }

    @Override
    public final void onSuccess(Context appContext, Map<String, Object> map)
    {
        ReportSender.sendReport(assetActivity.asset.getAssetType(), assetActivity.asset.getAssetId(), assetActivity.asset.getItemId(), "android", assetActivity.getString(R.string.appcode), "2", 
                appContext);
        if (!"10".equals(assetActivity.asset.getAssetType()))
        {
            // For example, site "a" and videoType "mp4" are stored as "a,mp4", and the asset id is
            // the entry's name.
            String lastPlayAssetPreferenceValue = pageInfo.site + "," + pageInfo.videoType;
            PreferenceSettings.putStringPref(appContext, UrlConstants.lastPlayAssetPreferenceKey, String.valueOf(assetActivity.asset.getAssetId()), lastPlayAssetPreferenceValue);
            // Obtaining the message from messageHandler makes that handler its target, so
            // sendToTarget delivers code 0 to it.
            Message message = Message.obtain(assetActivity.messageHandler);
            message.what = 0;
            message.sendToTarget();
        }
    }

    final AssetActivity assetActivity;
    final DownloadTarget pageInfo;
}
