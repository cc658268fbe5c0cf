/*
 * Loads the tab ads on a worker thread and sets the activity's adCount to the number of tab names
 * plus the number of ads. RelativeTabsCallback uses that count to decide how many tabs to build.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class TabCountTask extends ApiTask
{

    TabCountTask(GatherViewPagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final int execute(Context appContext, Map<String, Object> map)
        throws Exception
    {
        // tabNames must already be set, since its size is read on both branches.
        activity.tabAds = activity.loadTabAds();
        // A null or empty ad list counts as zero ads. For example, 4 names and 2 ads give 6.
        if (activity.tabAds != null && activity.tabAds.size() > 0)
            activity.adCount = activity.tabNames.size() + activity.tabAds.size();
        else
            activity.adCount = activity.tabNames.size();
        return 0;
    }

    final GatherViewPagerActivity activity;
}
