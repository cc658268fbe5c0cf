/*
 * Watches the seek-bar list's scrolling to decide when to fetch the previous page. onScroll
 * records whether the list is at the top with earlier pages still unloaded, or at the bottom with
 * later pages left. It also holds the list at row 0 while a refresh is in progress. At the start
 * of a touch scroll, onScrollStateChanged ends the refresh, shows hidden seek bars for long lists,
 * and calls seek(-1) once the top is reached.
 */
package com.allavel.common.activity;

import android.view.View;
import android.widget.AbsListView;

import com.allavel.common.Logger;

final class ListScrollListener implements AbsListView.OnScrollListener {
    
    ListScrollListener(CommonSeekBarListActivity commonseekbarlistactivity)
    {
        super();
        atBottom = false;
        atTop = false;
        activity = commonseekbarlistactivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        Logger.log(CommonSeekBarListActivity.TAG, 
                "isRefresh="+activity.isRefresh+
                ",getListView().getFirstVisiblePosition()="+
                activity.getListView().getFirstVisiblePosition()
                );
        // While isRefresh is set, any scroll away from the first row is undone, which keeps a
        // freshly rebuilt list at its top.
        if ( activity.isRefresh && activity.getListView().getFirstVisiblePosition() != 0 )
            activity.getListView().setSelection(0);
        if(totalItemCount > 0)
        {
            // atTop needs prevPage above 1, because page 1 has nothing before it. atBottom needs
            // the last visible row to be the last item: for example, rows 20 to 29 of 30 while on
            // page 2 of 5.
            if(firstVisibleItem == 0 && !activity.isRefresh && activity.prevPage > 1)
                atTop = true;
            else
            if(firstVisibleItem + visibleItemCount == totalItemCount && activity.currentPage < activity.totalPages)
                atBottom = true;
            else
            {
                atBottom = false;
                atTop = false;
            }
        }
    }
     
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState) {
        case 0:
          break;
        // Only a touch scroll (state 1) acts; the idle and fling states change nothing.
        case 1:
          this.activity.isRefresh = false;

          if ((this.activity.verticalSeekBar != null) && (this.activity.verticalSeekBar.getVisibility() == View.GONE) && (this.activity.totalPages > this.activity.minTotalSeekPages))
          {
            this.activity.verticalSeekBar.setVisibility(View.VISIBLE);
          }
          if ((this.activity.seekBar != null) && (this.activity.seekBar.getVisibility() == View.GONE) && (this.activity.totalPages > this.activity.minTotalSeekPages))
          {
            this.activity.seekBar.setVisibility(View.VISIBLE);
          }
          if ((this.activity.movedDown) && (view.getFirstVisiblePosition() == 0) && (this.activity.prevPage > 1))
          {
            this.atTop = true;
          }
          // load the previous page when pulled at the top and nothing is loading
          if ((!this.atBottom || this.activity.isLoading) && this.atTop && !this.activity.isLoading)
          {
            this.activity.seek(-1);
          }
          break;
        default:
          break;
        }
    }

    final CommonSeekBarListActivity activity;
    private boolean atBottom;
    private boolean atTop;
}
