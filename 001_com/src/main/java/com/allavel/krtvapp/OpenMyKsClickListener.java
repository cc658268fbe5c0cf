package com.allavel.krtvapp;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

/**
 * Opens MyKSActivity at index 0 and closes this screen.
 */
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
        // The component uses the running app's own package name.
        ComponentName componentname = new ComponentName(s, "com.allavel.krtvapp.MyKSActivity");
        intent.setComponent(componentname);
        intent.putExtra("index", 0);
        // 0x4000000 is FLAG_ACTIVITY_CLEAR_TOP, so a running MyKSActivity is reused and the
        // activities above it are closed.
        intent.setFlags(0x4000000);
        activity.startActivity(intent);
        activity.finish();
    }

    final GatherViewPagerActivity activity;
}
