/*
 * Click listener on the batch view's sort button that re-sorts episodeList and rebuilds the grid
 * adapter, then flips the button's label. The current label chooses the comparator: the label
 * tested below sorts with AssetIdxDescComparator, and any other text sorts with
 * AssetIdxAscComparator. With no episodes nothing changes, not even the label.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.Button;

final class SortToggleClickListener
    implements android.view.View.OnClickListener
{

    SortToggleClickListener(GatherHandler gatherhandler, Button button1)
    {

        owner = gatherhandler;
        button = button1;
    }

    @Override
    public final void onClick(View view)
    {
        String s = button.getText().toString();
        if(owner.activity.episodeList != null && owner.activity.episodeList.size() > 0)
        {
            if(s.equals("\u964D\u5E8F"))
            {
                // Collections.sort reorders the activity's own list in place, so later adapters
                // built over episodeList keep this order. A new adapter is set so the grid shows
                // it.
                java.util.Collections.sort(owner.activity.episodeList, owner.activity.new AssetIdxDescComparator());
                if(owner.activity.assetIdxGridView != null)
                {
                    GatherViewPagerActivity.AssetIdxLabelAdapter assetidxlabeladapter2 = owner.activity.new AssetIdxLabelAdapter(owner.activity.context, owner.activity.episodeList);
                    owner.activity.assetIdxGridView.setAdapter(assetidxlabeladapter2);
                }
            } else
            {
                java.util.Collections.sort(owner.activity.episodeList, owner.activity.new AssetIdxAscComparator());
                if(owner.activity.assetIdxGridView != null)
                {
                    GatherViewPagerActivity.AssetIdxLabelAdapter assetidxlabeladapter1 = owner.activity.new AssetIdxLabelAdapter(owner.activity.context, owner.activity.episodeList);
                    owner.activity.assetIdxGridView.setAdapter(assetidxlabeladapter1);
                }
            }
            String s1;
            if(s.equals("\u964D\u5E8F"))
                s1 = "\u5347\u5E8F";
            else
                s1 = "\u964D\u5E8F";
            // The button now shows the other of the two labels, so the next tap sorts the opposite
            // way.
            button.setText(s1);
        }
    }

    final GatherHandler owner;
    final Button button;
}
