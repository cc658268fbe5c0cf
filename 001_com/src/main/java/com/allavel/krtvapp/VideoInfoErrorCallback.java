/*
 * Shows an error dialog when loading video information fails. Its retry button reloads the asset
 * information through RetryVideoInfoListener, and its go-back button closes the activity through
 * GoBackDialogListener.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.Context;

import com.allavel.common.task.ErrorCallback;

final class VideoInfoErrorCallback extends ErrorCallback
{
    VideoInfoErrorCallback(GatherViewPagerActivity activity)
    {
        // Both dialog listeners reach the activity through this field.
        this.activity = activity;
    }

    @Override
    public final void onError(Context appContext, Exception exceFeedBack)
    {
        (new AlertDialog.Builder(appContext)).setIcon(R.drawable.ksicon).setMessage(R.string.get_videoinfo_fail).setPositiveButton(R.string.get_videoinfo_retry, new RetryVideoInfoListener(this)).setNegativeButton(R.string.get_videoinfo_goback, new GoBackDialogListener(this)).create().show();
    }

    final GatherViewPagerActivity activity;
}
