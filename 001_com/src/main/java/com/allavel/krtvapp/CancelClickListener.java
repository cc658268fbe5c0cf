/*
 * Click listener for the batch download view's negative button; it cancels the activity's
 * fullHeightDialog without submitting the selection.
 */
package com.allavel.krtvapp;

import android.view.View;

final class CancelClickListener
    implements android.view.View.OnClickListener
{

    CancelClickListener(GatherHandler gatherhandler)
    {
        owner = gatherhandler;
    }

    @Override
    public final void onClick(View view)
    {
        owner.activity.fullHeightDialog.cancel();
    }

    final GatherHandler owner;
}
