/*
 * Click listener for one of several asset-code labels. It resets the sort button's label from
 * assetInfo.getFinished(), highlights this code through selectCodeButton and empties the grid. It
 * clears the selection only when loadedFlag is set, then loads that code's episodes.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.Button;

import java.util.Map;

final class SortAssetCodeClickListener
    implements android.view.View.OnClickListener
{

    SortAssetCodeClickListener(GatherHandler gatherhandler, Button button1, String s, Map map)
    {
        owner = gatherhandler;
        button = button1;
        name = s;
        row = map;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.activity.assetInfo.getFinished() == 0)
            button.setText("\u5347\u5E8F");
        else
            button.setText("\u964D\u5E8F");
        owner.activity.refreshDownloadedEpisodes();
        // name must be the display name under which GatherHandler put this label into
        // episodeButtonMap.
        owner.activity.selectCodeButton(name);
        if(owner.activity.assetIdxGridView.getAdapter() != null)
            ((GatherViewPagerActivity.AssetIdxLabelAdapter)owner.activity.assetIdxGridView.getAdapter()).clear();
        if(owner.activity.loadedFlag)
            owner.activity.selectedEpisodes.clear();
        // A non-numeric filetype throws NumberFormatException here, after the grid has already
        // been emptied.
        int i = Integer.parseInt((String)row.get("filetype"));
        String s = (String)row.get("code");
        owner.activity.loadBatchEpisodes(i, s);
    }

    final GatherHandler owner;
    final Button button;
    final String name;
    final Map row;
}
