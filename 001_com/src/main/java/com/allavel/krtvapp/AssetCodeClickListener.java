/*
 * Click listener for the asset-code label that GatherHandler builds when exactly one download type
 * exists. On click it refreshes downloaded episodes, marks the button selected and empties the
 * episode grid. It always clears the selection and then loads that code's episodes.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.Button;

import java.util.Map;

final class AssetCodeClickListener
    implements android.view.View.OnClickListener
{

    AssetCodeClickListener(GatherHandler gatherhandler, Button button1, Map map)
    {

        owner = gatherhandler;
        button = button1;
        row = map;
    }

    @Override
    public final void onClick(View view)
    {
        owner.activity.refreshDownloadedEpisodes();
        button.setBackgroundResource(R.drawable.assetcode_selected);
        if(owner.activity.assetIdxGridView.getAdapter() != null)
            ((GatherViewPagerActivity.AssetIdxLabelAdapter)owner.activity.assetIdxGridView.getAdapter()).clear();
        owner.activity.selectedEpisodes.clear();
        // filetype is kept as a string in the row map; a non-numeric value throws
        // NumberFormatException here after the grid and selection are already cleared.
        int i = Integer.parseInt((String)row.get("filetype"));
        String s = (String)row.get("code");
        owner.activity.loadBatchEpisodes(i, s);
    }

    final GatherHandler owner;
    final Button button;
    final Map row;
}
