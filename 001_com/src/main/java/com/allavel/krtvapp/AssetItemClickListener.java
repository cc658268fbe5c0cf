/*
 * Opens MovieEpisodeActivity for a tapped row of the episode list. The row index is turned into a
 * position in the wrapped EpisodeAdapter, and every episode key on the page is packed into the
 * intent with the page and list details held by GatherViewPagerActivity.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.allavel.common.AssetListItem;
import com.allavel.common.Logger;

final class AssetItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    AssetItemClickListener(GatherViewPagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View arg1, int Item, long arg3)
    {
        // The adapter is read at click time because the list view wraps the EpisodeAdapter in a
        // HeaderViewListAdapter, which counts header and footer rows too.
        HeaderViewListAdapter headerListAdapter = (HeaderViewListAdapter)activity.episodeListView.getAdapter();
        int itemTotal = headerListAdapter.getCount();
        // One header row comes before the episodes, so row 1 is episode 0.
        int position = Item - 1;
        // the first row is the list header
        if (Item != 0 && position != itemTotal - 2)
        {
            Logger.log("AssetListActivity", (new StringBuilder()).append("Starting AssetActivity at position").append(position).toString());
            if (position < itemTotal)
            {
                GatherViewPagerActivity.EpisodeAdapter assets = (GatherViewPagerActivity.EpisodeAdapter)headerListAdapter.getWrappedAdapter();
                AssetListItem assetListItem = assets.getItem(position);
                Intent intent = new Intent();
                // itemTotal - 2 leaves out the header and footer rows, so the array holds exactly
                // the episode keys, in list order.
                String[] tmpAssetPlayKeys = new String[itemTotal - 2];
                for (int i = 0; i < itemTotal - 2; i++)
                    tmpAssetPlayKeys[i] = assets.getItem(i).getKey();

                intent.setClass(activity.context, MovieEpisodeActivity.class);
                // "position" indexes into the "assetKeys" array packed on the next line.
                intent.putExtra("position", position);
                intent.putExtra("assetKeys", tmpAssetPlayKeys);
                intent.putExtra("currPage", activity.currentPage);
                intent.putExtra("totalPage", activity.totalPages);
                intent.putExtra("listUrl", activity.listUrl);
                intent.putExtra("assetKey", assetListItem.getKey());
                intent.putExtra("assetType", assetListItem.getAssetType());
                activity.startActivity(intent);
            }
        }
    }

    final GatherViewPagerActivity activity;
}
