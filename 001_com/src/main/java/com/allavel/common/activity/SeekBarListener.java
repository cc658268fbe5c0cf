/*
 * Drives paging from the horizontal seek bar. Dragging sets currentPage to the bar's progress and
 * posts to the page handler. Releasing the bar runs a jump load through seek(0) and schedules the
 * bar timer for 3000 ms.
 */
package com.allavel.common.activity;

import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.allavel.common.Logger;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean paramBoolean){
    	if ( seekBar != null && seekBar.getVisibility() == View.GONE 
    		 && activity.totalPages > activity.minTotalSeekPages )
            seekBar.setVisibility(View.VISIBLE);
    	
  	   	Logger.log(CommonSeekBarListActivity.TAG,progress+"@@@@@@@@@"+seekBar.getMax());
        // Pages start at 1, so progress 0 is raised to 1 and written back to the bar. While a load
        // is running, currentPage is left alone.
        if ( progress == 0 ) progress = 1;
        seekBar.setProgress(progress);
        if (!activity.isLoading) {
            activity.currentPage=progress;
            Message.obtain(activity.pageHandler).sendToTarget();
        }
        if ( seekBar != null && seekBar.getVisibility() == View.GONE 
        		 && activity.totalPages > activity.minTotalSeekPages )
            seekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar){
        activity.positioned = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar){
        if (!activity.isLoading) {
            activity.seek(0);
        }
        // The timer is scheduled even when a load is running and seek(0) was skipped.
        activity.seekBarTimer.schedule(3000L);
    }
    
    SeekBarListener(CommonSeekBarListActivity commonseekbarlistactivity)
    {
        super();
        activity = commonseekbarlistactivity;
    }

    final CommonSeekBarListActivity activity;
}
