/*
 * ErrorCallback that reports a failed task by showing the exception's message as a long toast on
 * the supplied context.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

final class AssetErrorHandler extends com.allavel.common.task.ErrorCallback
{

    AssetErrorHandler(AssetActivity assetactivity)
    {
        activity = assetactivity;
    }

    @Override
    public final void onError(Context context, Exception exception)
    {
        Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();
    }

    final AssetActivity activity;
}
