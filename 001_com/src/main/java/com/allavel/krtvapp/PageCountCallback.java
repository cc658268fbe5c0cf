/*
 * Turns the result of AssetQueryTask into a page number and starts loading that page of episodes.
 * The first item's idx gives the episode's position in the list, which is divided by the page size
 * with rounding up. An empty result closes the dialog and shows a fetch-failure toast instead.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.AssetInfo;
import com.allavel.common.ItemList;
import com.allavel.common.task.SuccessCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PageCountCallback extends SuccessCallback
{
    PageCountCallback(GatherViewPagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Context appContext, Map<String, Object> map)
    {
        ItemList items = (ItemList)map.get("tmpAsset");
        // -1 marks "no item found". It stays -1 only when the result list is empty.
        int pageCount = -1;
        if (items.size() > 0)
        {
            AssetInfo assetInfo = items.get(0);
            int idx = Integer.parseInt((new StringBuilder()).append("").append(assetInfo.getIdx()).toString());
            int totalCount;
            if ("12".equals(activity.assetType))
            {
                // For type "12", idx itself is the count of entries up to the episode. Other types
                // count from the end: episodeTotal 25 and idx 3 give 25 - 3 + 1 = 23.
                totalCount = idx;
            } else
            {
                totalCount = (activity.episodeTotal - idx) + 1;
            }
            // This is integer division rounded up. For example, 23 entries with pageSize 10 give
            // (23 + 9) / 10 = 3, so page 3.
            pageCount = ((totalCount + activity.pageSize) - 1) / activity.pageSize;
        }
        if (pageCount != -1)
        {
            List episodeKeys = new ArrayList();
            // A fresh list is passed, and it collects the keys of the loaded page.
            activity.loadEpisodes(episodeKeys, pageCount);
        } else
        {
            if (activity.jumpingDialog != null)
                activity.jumpingDialog.dismiss();
            Toast.makeText(appContext, activity.getString(R.string.get_video_fail), Toast.LENGTH_SHORT).show();
        }
    }

    final GatherViewPagerActivity activity;
}
