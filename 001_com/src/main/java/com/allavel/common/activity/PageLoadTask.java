/*
 * Background step of a plain list load. It calls loadPage and stores the page under "result"
 * unless paging is on and currentPage has passed a known nonzero total. It returns 0 in both
 * cases, leaving "result" absent when it skips.
 */
package com.allavel.common.activity;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class PageLoadTask extends ApiTask
{

    @Override
    public int execute(Context context, Map<String, Object> params)
        throws Exception
    {
        if(!activity.pagingEnabled || activity.currentPage == 0 || activity.totalPages == 0 || activity.currentPage <= activity.totalPages)
            putResult("result", activity.loadPage());
        return 0;
    }

	PageLoadTask(CommonListActivity commonListActivity)
    {
        super();
        activity = commonListActivity;
    }

    final CommonListActivity activity;
}
