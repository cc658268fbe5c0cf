/*
 * Drives paging from the vertical seek bar, whose progress counts pages from the far end. Dragging
 * sets currentPage to totalPages minus progress and posts to the page handler. Releasing the bar
 * runs seek(0) and schedules the bar timer for 3000 ms.
 */
package com.allavel.common.activity;

import android.os.Message;
import android.view.View;

import com.allavel.common.VerticalSeekBar;

final class VerticalSeekBarListener implements VerticalSeekBar.OnSeekBarChangeListener {

    @Override
    public void onStartTrackingTouch()
    {
        activity.positioned = false;
    }

    @Override
    public void onProgressChanged(VerticalSeekBar verticalseekbar, int progress)
    {
        // Progress equal to totalPages would give page 0, so it is held at totalPages - 1; with 10
        // pages, progress 10 becomes 9, which is page 1.
        if (progress == activity.totalPages)
            progress = activity.totalPages - 1;
        verticalseekbar.setProgress(progress);
        if (!activity.isLoading) {
            activity.currentPage = activity.totalPages - progress;
            Message.obtain(activity.pageHandler).sendToTarget();
        }
        if ( verticalseekbar != null && verticalseekbar.getVisibility() == View.GONE 
        		 && activity.totalPages > activity.minTotalSeekPages )
            verticalseekbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch()
    {
        if (!activity.isLoading) {
            activity.seek(0);
        }
        activity.seekBarTimer.schedule(3000L);
    }

	VerticalSeekBarListener(	CommonSeekBarListActivity commonseekbarlistactivity)
    {
        super();
        activity = commonseekbarlistactivity;
    }

	final CommonSeekBarListActivity activity;

}
