/*
 * Handles a failed list load by closing the progress dialog if one exists and showing a short
 * network-problem toast. The exception itself is not used.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class ListNetworkErrorCallback extends ErrorCallback
{
    ListNetworkErrorCallback(GatherViewPagerActivity gatherViewPagerActivity)
    {
        activity = gatherViewPagerActivity;
    }

    @Override
    public final void onError(Context appContext, Exception exce)
    {
        if (activity.jumpingDialog != null)
            activity.jumpingDialog.dismiss();
        // The toast uses the activity's context rather than the one passed to the callback.
        Toast.makeText(activity.context, activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
    }

    final GatherViewPagerActivity activity;
}
