/*
 * Shows the network-problem text in the given tip view whenever the task it is attached to fails.
 * It ignores which exception occurred.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.allavel.common.task.ErrorCallback;

final class ErrorTextCallback extends ErrorCallback
{
    ErrorTextCallback(GatherViewPagerActivity activity, TextView tipView)
    {
        this.activity = activity;
        textView = tipView;
    }

    @Override
    public final void onError(Context appContext, Exception exce)
    {
        // The text view is made visible here because it may have been hidden before the error.
        textView.setText(activity.getString(R.string.network_problem));
        textView.setVisibility(View.VISIBLE);
    }

    final GatherViewPagerActivity activity;
    final TextView textView;
}
