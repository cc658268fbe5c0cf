/*
 * Error callback for plain list loads: it shows a short toast, then lets the owning
 * CommonListActivity react through its onLoadError method.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class LoadErrorCallback extends ErrorCallback
{

    @Override
    public void onError(Context context, Exception e)
    {
        Toast.makeText(context, "\u6570\u636E\u83B7\u53D6\u5931\u8D25", Toast.LENGTH_SHORT).show();
        activity.onLoadError();
    }

	LoadErrorCallback(CommonListActivity commonListActivity)
    {
        super();
        activity = commonListActivity;
    }

    final CommonListActivity activity;
}
