/*
 * Click listener that switches the activity's ViewPager to page 0, its first page.
 */
package com.allavel.krtvapp;

import android.view.View;

final class ShowFirstTabClickListener
    implements android.view.View.OnClickListener
{

    ShowFirstTabClickListener(GatherViewPagerActivity gatherviewpageractivity)
    {
        activity = gatherviewpageractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.viewPager.setCurrentItem(0);
    }

    final GatherViewPagerActivity activity;
}
