/*
 * Retries loading asset information when the retry button of the dialog built by
 * VideoInfoErrorCallback is pressed.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class RetryVideoInfoListener
    implements android.content.DialogInterface.OnClickListener
{
    RetryVideoInfoListener(VideoInfoErrorCallback errcallback)
    {
        errCallback = errcallback;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The activity is reached through the error callback, which keeps it as a field.
        errCallback.activity.loadAssetInfo();
    }

    final VideoInfoErrorCallback errCallback;
}
