/*
 * Handler that the seek-bar list posts empty messages to; each message calls updatePage with the
 * currentPage read when the message is handled, not when it was sent.
 */
package com.allavel.common.activity;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{

    @Override
    public void handleMessage(Message message)
    {
        CommonSeekBarListActivity seekActivity = activity;
        int currPage = activity.currentPage;
        seekActivity.updatePage(currPage);
    }

    RefreshHandler(CommonSeekBarListActivity commonseekbarlistactivity)
    {
        super();
        activity = commonseekbarlistactivity;
    }

    final CommonSeekBarListActivity activity;
}
