package com.allavel.krtvapp;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.AssetInfo;
import com.allavel.common.ItemList;
import com.allavel.common.task.SuccessCallback;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Picks the last-played episode from one page of episodes and opens it in MovieEpisodeActivity.
 * The page is read from the "tmpAssetList" result that AssetPageTask stores. Each episode's key is
 * appended to the caller's list. The matching index becomes the start position.
 */
final class AssetListCallback extends SuccessCallback
{
    AssetListCallback(GatherViewPagerActivity activity, List episodeKeys, int currPage)
    {
        // selectedIndex is fixed at -1, so onSuccess starts its search from "not found".
        selectedIndex = -1;
        this.activity = activity;
        this.episodeKeys = episodeKeys;
        this.currPage = currPage;
    }

    @Override
    public final void onSuccess(Context appContext, Map<String, Object> map)
    {
        // This is the key under which AssetPageTask stores the fetched page.
        ItemList assetLists = (ItemList)map.get("tmpAssetList");
        int selectedIndex_ = selectedIndex;
        String assetType = "";
        int i = 0;
        String assetKey = "";
        while (i < assetLists.size())
        {
            AssetInfo assetInfo = assetLists.get(i);
            // Assets whose type starts with "12" are matched by show time. All others are matched
            // by their numeric idx. When several items match, the last one wins.
            if (activity.assetInfo.getAssetType().startsWith("12"))
            {
                if (assetInfo.getShowTime().equals(activity.lastPlayIdx))
                {
                    assetType = assetInfo.getAssetType();
                    assetKey = assetInfo.getKey();
                    selectedIndex_ = i;
                }
            } else
            {
                // Integer.parseInt throws NumberFormatException if lastPlayIdx is not a number.
                if (assetInfo.getIdx() == Integer.parseInt(activity.lastPlayIdx))
                {
                    assetType = assetInfo.getAssetType();
                    assetKey = assetInfo.getKey();
                    selectedIndex_ = i;
                }
            }
            // Every key on the page is appended, whether or not it matched.
            episodeKeys.add(assetInfo.getKey());
            i++;
        }
        // When no episode matches, no screen opens and the dialog stays up.
        if (selectedIndex_ != -1)
        {
            String tmpAssetKeys[] = new String[episodeKeys.size()];
            Intent intent = new Intent();
            intent.setClass(activity.context, MovieEpisodeActivity.class);
            intent.putExtra("position", selectedIndex_);
            // toArray fills the sized array, so the extra is a String[], the same form
            // AssetItemClickListener sends.
            intent.putExtra("assetKeys", (Serializable)episodeKeys.toArray(tmpAssetKeys));
            intent.putExtra("currPage", currPage);
            intent.putExtra("totalPage", activity.totalPages);
            intent.putExtra("listUrl", activity.listUrl);
            intent.putExtra("assetKey", assetKey);
            intent.putExtra("assetType", assetType);
            activity.startActivity(intent);
            if (activity.jumpingDialog != null)
            {
                activity.jumpingDialog.dismiss();
            }
        }
    }

    final GatherViewPagerActivity activity;
    final int selectedIndex;
    final List episodeKeys;
    final int currPage;
}
