/*
 * Error callback for seek-bar list loads: it shows a short toast, then calls the activity's
 * onLoadError, printing any exception from that call instead of passing it on.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class SeekLoadErrorCallback extends ErrorCallback
{

    @Override
    public void onError(Context context, Exception exception)
    {
        Toast.makeText(context, "\u6570\u636E\u83B7\u53D6\u5931\u8D25", Toast.LENGTH_SHORT).show();
        try
        {
            CommonSeekBarListActivity seekActivity = activity;
            seekActivity.onLoadError();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

	SeekLoadErrorCallback(CommonSeekBarListActivity commonseekbarlistactivity)
    {
        super();
        activity = commonseekbarlistactivity;
    }

   final CommonSeekBarListActivity activity;
}
