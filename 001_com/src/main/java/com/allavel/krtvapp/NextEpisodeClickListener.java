package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.allavel.common.AssetListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the "next episode" button. It looks on the episode page now shown for the episode
 * matching lastPlayIdx, and if found, opens MovieEpisodeActivity at that position with every key
 * on the page. If the episode is not on this page, it checks whether lastPlayIdx is already the
 * final episode: in that case a "last episode" toast is shown, otherwise the activity's jumpToPlay
 * takes over.
 */
final class NextEpisodeClickListener implements View.OnClickListener {
    NextEpisodeClickListener(LoadAssetSuccess holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View arg0)
    {
        List assetKeys = new ArrayList();
        String assetKey = "";

        int currentEpisodePosition = -1;
        HeaderViewListAdapter headerListAdapter = (HeaderViewListAdapter)holder.activity.episodeListView.getAdapter();
        // The count includes one header and one footer row, so count - 2 rows are episodes. With
        // fewer than three rows the loop does not run and nothing matches.
        int count = headerListAdapter.getCount();

        if (count > 0) {
            for (int i=0; i<count-2; i++) {
                AssetListItem item = ((GatherViewPagerActivity.EpisodeAdapter)headerListAdapter.getWrappedAdapter()).getItem(i);
                // Asset type "12" is matched by show time, other types by numeric idx. parseInt
                // throws NumberFormatException if lastPlayIdx is not numeric.
                if ("12".equals(holder.activity.assetType)) {
                    if (item.getShowTime().equals(holder.activity.lastPlayIdx)) {
                        currentEpisodePosition = i;
                        assetKey = item.getKey();
                    } 
                } else {
                    if (item.getIdx() == Integer.parseInt(holder.activity.lastPlayIdx)) {
                        currentEpisodePosition = i;
                        assetKey = item.getKey();
                    }
                }

                // Keys are collected for every row, so "position" indexes the full page array.
                assetKeys.add(item.getKey());
            }
        } 

        if (currentEpisodePosition != -1) {
            String[] tmpAssetKeys = new String[assetKeys.size()];
            Intent nextIntent = new Intent();
            nextIntent.setClass(holder.activity.context, MovieEpisodeActivity.class);
            nextIntent.putExtra("position", currentEpisodePosition);
            nextIntent.putExtra("assetKeys", (Serializable)assetKeys.toArray(tmpAssetKeys));
            nextIntent.putExtra("currPage", holder.activity.currentPage);
            nextIntent.putExtra("totalPage", holder.activity.totalPages);
            nextIntent.putExtra("listUrl", holder.activity.listUrl);
            nextIntent.putExtra("assetKey", assetKey);
            nextIntent.putExtra("assetType", holder.activity.assetType);
            holder.activity.startActivity(nextIntent);
        } else {
            // lastIdxFlag stays true unless lastPlayIdx names the final episode.
            boolean lastIdxFlag = true;
            if ("12".equals(holder.activity.assetType)) {
                // For type "12" the final episode is the one whose show time equals the asset's
                // own showTime.
                if (holder.activity.assetInfo.getShowTime().equals(holder.activity.lastPlayIdx))
                    lastIdxFlag = false;
            } else {
                // For other types lastPlayIdx is the final episode when it equals the asset's
                // total episode count.
                if (holder.activity.assetInfo.getTotal() == Integer.parseInt(holder.activity.lastPlayIdx)) 
                    lastIdxFlag = false;
            }

            if (lastIdxFlag)
                holder.activity.jumpToPlay();
            else 
                Toast.makeText(holder.activity.context, holder.activity.getString(R.string.last_idx), Toast.LENGTH_SHORT).show();
        }
    }

    final LoadAssetSuccess holder;
}
