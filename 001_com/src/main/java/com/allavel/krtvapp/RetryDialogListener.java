/*
 * Reloads the asset information through the activity held by LoadAssetSuccess when its dialog
 * button is pressed.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class RetryDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    RetryDialogListener(LoadAssetSuccess holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface Dialog, int which)
    {
        // The button index is ignored. Any press of the button this listener is attached to starts
        // the reload.
        holder.activity.loadAssetInfo();
    }

    final LoadAssetSuccess holder;
}
