/*
 * Finishes the activity held by LoadAssetSuccess when the dialog button it is attached to is
 * pressed, whichever button that is.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class ExitDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    ExitDialogListener(LoadAssetSuccess holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface Dialog, int which)
    {
        holder.activity.finish();
    }

    /**
     * The activity is reached through this holder when the click happens.
     */
    final LoadAssetSuccess holder;
}
