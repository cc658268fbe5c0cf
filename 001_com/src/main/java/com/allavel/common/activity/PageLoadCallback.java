/*
 * Success callback for plain list loads, run with the results map filled by PageLoadTask. It reads
 * the page under "result", appends its rows to the adapter, and records the page number and total.
 * Every branch ends by passing the result to onPageLoaded.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.widget.BaseAdapter;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class PageLoadCallback extends SuccessCallback
{

    @Override
    public void onSuccess(Context context, Map<String, Object> results)
    {
        CommonListActivity.ItemAdapter adapter = (CommonListActivity.ItemAdapter)activity.getListAdapter();
        ListResult commonResultSet = (ListResult)results.get("result");
        if(commonResultSet != null && commonResultSet.size() > 0)
        {
            // A page past the known total is not appended: for example, currentPage 6 with
            // totalPages 5 only reports the result.
            if (activity.currentPage != 0 && activity.totalPages != 0 && activity.currentPage > activity.totalPages)
            {
                activity.getListAdapter();
                activity.onPageLoaded(commonResultSet);
            }
            else
            {
                for (int i = 0; i < commonResultSet.size(); i++) {
                    adapter.add(commonResultSet.get(i));
                }
                ((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
                commonResultSet.setPage(activity.getPage());
                activity.currentPage = commonResultSet.getPage();
                activity.totalPages = commonResultSet.getTotal();
                activity.getListAdapter();
                activity.onPageLoaded(commonResultSet);
            }
        }
        else
        {
            // A null or empty result adds no rows, but onPageLoaded still receives it, possibly as
            // null.
            activity.getListAdapter();
            activity.onPageLoaded(commonResultSet);
        }
    }


    PageLoadCallback(CommonListActivity commonListActivity)
    {
        super();
        activity = commonListActivity;
    }

    final CommonListActivity activity;
}
