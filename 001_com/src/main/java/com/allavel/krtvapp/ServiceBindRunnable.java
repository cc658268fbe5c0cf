/*
 * Runnable that stores a new DownloadServiceConnection2 as the activity's serviceConnection before
 * calling bindDownloadService. Any exception from either step is only printed.
 */
package com.allavel.krtvapp;

final class ServiceBindRunnable
    implements Runnable
{

    ServiceBindRunnable(GatherViewPagerActivity gatherviewpageractivity)
    {
        activity = gatherviewpageractivity;
    }

    @Override
    public final void run()
    {
        try
        {
            activity.serviceConnection = new DownloadServiceConnection2(this);
            activity.bindDownloadService();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final GatherViewPagerActivity activity;
}
