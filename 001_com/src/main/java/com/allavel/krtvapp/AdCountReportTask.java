/*
 * Runnable that reports one ad to a counting web service with a GET request built from the app's
 * package name, the ad id and the Wi-Fi MAC address. Each of the two steps catches its own
 * exceptions, so a failure ends only in a log line or a printed stack trace.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.allavel.common.entity.RelativeTabAd;

final class AdCountReportTask
    implements Runnable
{

    AdCountReportTask(GatherViewPagerActivity gatherviewpageractivity, RelativeTabAd relativetabad)
    {
        activity = gatherviewpageractivity;
        ad = relativetabad;
    }

    @Override
    public final void run()
    {
        WifiInfo wifiinfo = ((WifiManager)activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // s1 stays null when reading the MAC throws, and that null is then passed to the {mac}
        // replacement.
        String s1 = null;
        try
        {
            s1 = wifiinfo.getMacAddress();
        }
        catch (Exception exception)
        {
            com.allavel.common.Logger.debug("GatherViewPagerActivity", "mac===" + exception.toString());
        }
        
        // reports the ad to the counting service
        try
        {
            // The nested replace calls fill the template innermost first: {packagename}, then
            // {adid}, then {mac}.
            String s2 = com.allavel.common.StringUtils2.replace(com.allavel.common.StringUtils2.replace(com.allavel.common.StringUtils2.replace("http://ads.example/webservice/adCount.jsp?packagename={packagename}&adid={adid}&mac={mac}", "{packagename}", activity.context.getPackageName()), "{adid}", ad.getAdid()), "{mac}", s1);
            // The returned string is not used; only sending the request matters here.
            com.allavel.common.KSHttpClient.getStringFromGet(activity.getApplication(), s2);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final GatherViewPagerActivity activity;
    final RelativeTabAd ad;
}
