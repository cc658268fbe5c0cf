/*
 * Closes the activity held by VideoInfoErrorCallback when the "go back" button of its error dialog
 * is pressed.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class GoBackDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    GoBackDialogListener(VideoInfoErrorCallback errorCallback)
    {
        this.errorCallback = errorCallback;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The button pressed and the dialog itself are not checked. Any click finishes the
        // activity.
        errorCallback.activity.finish();
    }

    final VideoInfoErrorCallback errorCallback;
}
