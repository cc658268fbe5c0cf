/*
 * Click listener that switches the activity's ViewPager to page 1, its second page.
 */
package com.allavel.krtvapp;

import android.view.View;

final class ShowSecondTabClickListener
    implements android.view.View.OnClickListener
{

    ShowSecondTabClickListener(GatherViewPagerActivity gatherviewpageractivity)
    {
        activity = gatherviewpageractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.viewPager.setCurrentItem(1);
    }

    final GatherViewPagerActivity activity;
}
