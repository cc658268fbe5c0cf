/*
 * Starts a search for a given title when the view it is attached to is tapped. The flag passed at
 * construction turns this off for good.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

final class SearchClickListener2 implements View.OnClickListener {
    SearchClickListener2(GatherViewPagerActivity activity1, boolean flag, String title) {
        activity = activity1;
        flag1 = flag;
        title1 = title;
    }

    @Override
    public final void onClick(View v) {
        // When flag1 is true the click does nothing. The flag is fixed in the constructor.
        if(flag1)
        	return;
    	Intent intent = new Intent();
        // A null title also makes the click do nothing, so no empty search starts.
        if(title1 != null)
        {
            intent.setAction("android.intent.action.SEARCH");
            intent.putExtra("query", title1);
            intent.setClass(activity.context, com.allavel.krtvapp.SearchActivity.class);
            activity.startActivity(intent);
        }
    }

    final GatherViewPagerActivity activity;
    final boolean flag1;
    final String title1;
}
