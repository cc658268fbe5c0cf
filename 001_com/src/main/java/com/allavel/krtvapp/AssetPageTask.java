/*
 * Fetches one page of an episode list on a worker thread. It rewrites the list URL's "start=0"
 * offset for the requested page, adds the configuration query string, and stores the parsed result
 * under "tmpAssetList", where AssetListCallback reads it. A failed fetch closes the progress
 * dialog and posts a failure message rather than throwing.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.ConfigData;
import com.allavel.common.Logger;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class AssetPageTask extends ApiTask
{
    AssetPageTask(GatherViewPagerActivity activity, int pageIndex)
    {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public final int execute(Context appContext, Map<String, Object> map)
        throws Exception
    {
        String strUrl = activity.listUrl;
        // The config loader is created on first use and cached on the activity. If it cannot be
        // obtained, the task returns 0 with no result stored.
        if (activity.configLoader == null)
        {
            activity.configLoader = SystemConfigLoader.getInstance(activity.getApplication());
            if (activity.configLoader == null)
                return 0;
        }
        // Pages are numbered from 1. For example, page 3 with pageSize 10 gives startIdx 20, so
        // "start=0" becomes "start=20". Page 1 leaves the URL unchanged.
        int startIdx = (pageIndex - 1) * activity.pageSize;
        if (startIdx != 0)
            strUrl = strUrl.replace("start=0", (new StringBuilder()).append("start=").append(startIdx).toString());
        ConfigData config = activity.configLoader.getConfig();
        if (config != null)
        {
            // Without a config the URL is still fetched, just without the extra query parameters.
            strUrl = (new StringBuilder()).append(strUrl).append("&").append(config.getQueryString(activity.getApplication())).toString();
        } else
        {
            Logger.log("GatherViewPagerActivity", "SiteConfigs is null");
        }
        try
        {
            Logger.log("==============================", strUrl);
            putResult("tmpAssetList", activity.fetchXml(strUrl));
        }
        catch (Exception exception)
        {
            if (activity.jumpingDialog != null)
                activity.jumpingDialog.dismiss();
            // The failure is reported through postUiMessage, and execute still returns 0 with no
            // "tmpAssetList" stored.
            activity.postUiMessage(activity.getString(R.string.get_video_fail));
        }
        return 0;
    }

    final GatherViewPagerActivity activity;
    final int pageIndex;
}
