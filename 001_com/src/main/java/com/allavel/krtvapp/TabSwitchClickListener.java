/*
 * Moves the activity's view pager to its second page when the actor area is tapped.
 */
package com.allavel.krtvapp;

import android.view.View;

final class TabSwitchClickListener
    implements android.view.View.OnClickListener
{
    TabSwitchClickListener(RelativeTabsCallback holder1)
    {
        
        holder = holder1;
    }

    @Override
    public final void onClick(View v)
    {
        // Page index 1 is the second page, since ViewPager pages count from 0.
        holder.activity.viewPager.setCurrentItem(1);
    }

    
    final RelativeTabsCallback holder;
}
