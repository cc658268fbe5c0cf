/*
 * Click listener that opens MyKSActivity in this app's package with the extra index set to 0, then
 * finishes the current GatherViewPagerActivity.
 */
package com.allavel.krtvapp;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class OpenMyKsClickListener
    implements android.view.View.OnClickListener
{

    OpenMyKsClickListener(GatherViewPagerActivity gatherviewpageractivity)
    {
        activity = gatherviewpageractivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        String s = activity.getApplicationContext().getPackageName();
        // The target class is named by a string, so renaming or moving MyKSActivity breaks this
        // only at run time.
        ComponentName componentname = new ComponentName(s, "com.allavel.krtvapp.MyKSActivity");
        intent.setComponent(componentname);
        intent.putExtra("index", 0);
        // A running MyKSActivity is reused and the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    final GatherViewPagerActivity activity;
}
