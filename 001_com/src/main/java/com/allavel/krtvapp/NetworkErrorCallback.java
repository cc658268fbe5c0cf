/*
 * Reports a failed network task: it closes the activity's progress dialog if one is open and shows
 * a short network-problem toast, whatever the exception.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class NetworkErrorCallback extends ErrorCallback
{
    NetworkErrorCallback(GatherViewPagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onError(Context appContext, Exception exceFeedBack)
    {
        // The dialog is checked for null because a task can fail before any dialog was created.
        if (activity.jumpingDialog != null)
            activity.jumpingDialog.dismiss();
        Toast.makeText(activity.context, activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
    }

    final GatherViewPagerActivity activity;
}
