/*
 * Looks up the last-played episode on a worker thread. It adds the configuration query string to
 * the list URL, then a filter on showTime for asset type "12" or on idx otherwise, equal to
 * lastPlayIdx. The first match is stored under "tmpAsset", which PageCountCallback uses to work
 * out how many pages to load.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.ConfigData;
import com.allavel.common.ItemList;
import com.allavel.common.Logger;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.task.ApiTask;

import java.io.IOException;
import java.util.Map;

final class AssetQueryTask extends ApiTask
{
    AssetQueryTask(GatherViewPagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final int execute(Context appContext, Map<String, Object> map)
        throws Exception
    {
        String strUrl = activity.listUrl;
        // The config loader is created on first use and cached on the activity. If it is still
        // null, the task returns 0 without a result.
        if (activity.configLoader == null)
        {
            activity.configLoader = SystemConfigLoader.getInstance(activity.getApplication());
            if (activity.configLoader == null)
                return 0;
        }
        ConfigData config = activity.configLoader.getConfig();
        if (config != null)
        {
            strUrl = (new StringBuilder()).append(strUrl).append("&").append(config.getQueryString(activity.getApplication())).toString();
        } else
        {
            Logger.log("GatherViewPagerActivity", "SiteConfigs is null");
        }
        // This equals test for "12" picks the filter field, so the filtered field matches the one
        // NextEpisodeClickListener compares for the same type.
        if ("12".equals(activity.assetType))
            strUrl = (new StringBuilder()).append(strUrl).append("&fq=showTime:").append(activity.lastPlayIdx).toString();
        else
            strUrl = (new StringBuilder()).append(strUrl).append("&fq=idx:").append(activity.lastPlayIdx).toString();
        try
        {
            Logger.log("==============================", strUrl);
            ItemList tmpAsset = activity.fetchXml(strUrl);
            // fetchXml gives null when the query fails.
            if (tmpAsset == null)
                throw new IOException("episode query failed: " + strUrl);
            // The key matches what PageCountCallback reads.
            putResult("tmpAsset", tmpAsset);
        }
        catch (Exception exception)
        {
            // The progress dialog is closed before the exception leaves this worker thread.
            if (activity.jumpingDialog != null)
                activity.jumpingDialog.dismiss();
            // Report the failure; NetworkErrorCallback tells the user on the UI thread, since this
            // task runs on a worker thread, where no toast can be shown.
            throw exception;
        }
        return 0;
    }

    final GatherViewPagerActivity activity;
}
