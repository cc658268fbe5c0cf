/*
 * Click listener on a related-app icon that hands that app's row map to the activity's
 * showRelativeAppDialog.
 */
package com.allavel.krtvapp;

import android.view.View;

import java.util.Map;

final class AppRowClickListener
    implements android.view.View.OnClickListener
{

    AppRowClickListener(GatherHandler gatherhandler, Map map)
    {
        owner = gatherhandler;
        row = map;
    }

    @Override
    public final void onClick(View view)
    {
        owner.activity.showRelativeAppDialog(row);
    }

    final GatherHandler owner;
    final Map row;
}
