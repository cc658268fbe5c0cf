/*
 * Applies a finished seek-bar page load to the list. The "seekbar_status" value set by
 * SeekPageTask picks the case: -1 inserts rows at the top, 1 appends them, and 0 either scrolls to
 * a page already loaded or clears and refills the list. Afterwards it recomputes totalPages, syncs
 * both bars, clears isLoading, and posts to the page handler. It then shows or hides the bars by
 * page count and finally calls onPageLoaded.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class SeekPageCallback extends SuccessCallback
{

    @Override
    public void onSuccess(Context context, Map<String, Object> results)
    {
        CommonSeekBarListActivity.ItemAdapter adapter = (CommonSeekBarListActivity.ItemAdapter)activity.getListAdapter();
        ListResult commonResultSet = (ListResult)results.get("result");

        // Status "2", set after a failed fetch, matches no case, so the rows stay as they are
        // while the shared steps below still run.
        switch (Integer.parseInt((String) results.get("seekbar_status"))) {
        case -1:
          if ((commonResultSet != null) && (commonResultSet.size() > 0)) {
            activity.totalCount = commonResultSet.getTotal();
            // Inserting at index 0 from the last row to the first keeps the new rows in their own
            // order above the old ones.
            for (int i = commonResultSet.size() - 1; i >= 0; i--) {
              //最后一行开始插入
              adapter.insert(commonResultSet.get(i), 0);
            }

            ((BaseAdapter)activity.getListAdapter()).notifyDataSetChanged();

            // With pageSize 20, row 19 (the last inserted row of a full page) is selected, just
            // above the rows that were showing before.
            activity.getListView().setSelection(activity.pageSize - 1);
            commonResultSet.setPage(activity.getPage());
          }
          break;
        case 0:

          Logger.log("#################", "commonResultSet = " + commonResultSet);
          // For example, with pages 3 to 5 loaded, pageSize 20 and currentPage 4, the list scrolls
          // to row (4 - 3) * 20 = 20 and nothing is rebuilt.
          if ((activity.currentPage >= activity.prevPage) && (activity.currentPage <= activity.nextPage))
          {
            //如果当前页在首尾页之间则直接scrollto，否则重新构建listview
            int shiftSize = (activity.currentPage - activity.prevPage) * activity.pageSize;
            activity.getListView().setSelection(shiftSize);
            activity.positioned = true;
            break;
          }
          // Otherwise the loaded range shrinks to the current page alone, and isRefresh makes the
          // scroll listener hold the rebuilt list at its top.
          activity.isRefresh = true;
          activity.prevPage = activity.currentPage;
          activity.nextPage = activity.currentPage;
          activity.totalCount = 0;
          adapter.clear();
          if ((commonResultSet != null) && (commonResultSet.size() > 0)) {
            activity.totalCount = commonResultSet.getTotal();
            for (int i = 0; i < commonResultSet.size(); i++) {
              adapter.add(commonResultSet.get(i));
            }
          }

          ((BaseAdapter)activity.getListAdapter()).notifyDataSetChanged();
          activity.getListView().requestFocus();
          break;
        case 1:
          if ((commonResultSet != null) && (commonResultSet.size() > 0)) {
            activity.totalCount = commonResultSet.getTotal();
            for (int i = 0; i < commonResultSet.size(); i++) {
              adapter.add(commonResultSet.get(i));
            }
            ((BaseAdapter)activity.getListAdapter()).notifyDataSetChanged();

            commonResultSet.setPage(activity.getPage());
          }
          break;
        default:
          break;
        }

        activity.prevPage = (activity.prevPage > activity.currentPage ? activity.currentPage : activity.prevPage);

        int startPage = activity.prevPage;
        int pageSize = activity.pageSize;
        if (activity.nextPage * activity.pageSize > activity.totalCount) {
          int endCount = activity.totalCount;
        } else {
          int endPage = activity.nextPage;
          int endPageSize = activity.pageSize;
        }

        // Ceiling division: totalCount 45 with pageSize 20 gives (45 + 19) / 20 = 3 pages.
        activity.totalPages = ((activity.totalCount + activity.pageSize - 1) / activity.pageSize);

        if (activity.verticalSeekBar != null) {
          activity.verticalSeekBar.setMax(activity.totalPages);
          // The vertical bar counts from the far end: 10 pages with currentPage 3 give progress 7,
          // which VerticalSeekBarListener maps back as 10 - 7.
          activity.verticalSeekBar.setProgress(activity.totalPages - activity.currentPage);
        }
        if (activity.seekBar != null) {
          activity.seekBar.setMax(activity.totalPages);
          activity.seekBar.setProgress(activity.currentPage == 0 ? 1 : activity.currentPage);
        }
        // isLoading is cleared before the handler message, so the seek listeners can move
        // currentPage again.
        activity.isLoading = false;

        Message.obtain(activity.pageHandler).sendToTarget();
        if ((activity.verticalSeekBar != null) && (activity.verticalSeekBar.getVisibility() == View.GONE) && (activity.totalPages > 1)) {
          activity.verticalSeekBar.setVisibility(View.VISIBLE);
          activity.seekBarTimer.schedule(1000L);
        }

        if ((activity.seekBar != null) && (activity.seekBar.getVisibility() == View.GONE) && (activity.totalPages > 1)) {
          activity.seekBar.setVisibility(View.VISIBLE);
          activity.seekBarTimer.schedule(1000L);
        }

        if (activity.seekBarTimer != null) {
          activity.seekBarTimer.schedule(1000L);
        }
        try
        {
          // minTotalSeekPages is read from resources again on each load; a value that fails to
          // parse keeps the previous one and is only logged.
          activity.minTotalSeekPages = Integer.parseInt(activity.getString(R.string.min_total_seek_pages));
        } catch (Exception e) {
          Logger.log(CommonSeekBarListActivity.TAG, "min_total_seek_pageis wrong");
        }
        // Bars shown above for more than one page are hidden again when totalPages does not exceed
        // the minimum; for example, a minimum of 3 hides them for 3 pages.
        if ((activity.verticalSeekBar != null) && (activity.verticalSeekBar.getVisibility() == View.VISIBLE) && (activity.totalPages <= activity.minTotalSeekPages))
        {
          activity.verticalSeekBar.setVisibility(View.GONE);
        }
        if ((activity.seekBar != null) && (activity.seekBar.getVisibility() == View.VISIBLE) && (activity.totalPages <= activity.minTotalSeekPages))
        {
          activity.seekBar.setVisibility(View.GONE);
        }

        try {
          CommonSeekBarListActivity seekActivity = activity;
          activity.getListAdapter();
          int currPage = activity.currentPage;
          seekActivity.onPageLoaded(commonResultSet);
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

	SeekPageCallback(	CommonSeekBarListActivity commonseekbarlistactivity)
    {
        super();
        activity = commonseekbarlistactivity;
    }

	final CommonSeekBarListActivity activity;

}
