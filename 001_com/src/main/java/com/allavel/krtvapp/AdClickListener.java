/*
 * Handles a click on an ad. An ad whose getAddownload() is 1 first gets an alert dialog, whose two
 * buttons are handled by DialogConfirmListener and DialogCancelListener. Any other ad goes
 * straight to GatherViewPagerActivity.openAdPage. The three fields are read back by
 * DialogConfirmListener, so the confirmed path calls openAdPage with the same flag and ad.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.allavel.common.entity.RelativeTabAd;

final class AdClickListener implements android.view.View.OnClickListener
{

    AdClickListener(GatherViewPagerActivity gatherviewpageractivity, RelativeTabAd relativetabad, boolean flag)
    {
        activity = gatherviewpageractivity;
        ad = relativetabad;
        downloadFlag = flag;
    }

    @Override
    public final void onClick(View view)
    {
        // downloadable ads ask for confirmation first
        if (ad.getAddownload() == 1)
        {
            // The tip text has its {appname} placeholder filled with the ad's name.
            String s = com.allavel.common.StringUtils2.replace(activity.getString(R.string.newvod_appdownload_dialogtip), "{appname}", ad.getAdname());
            // The app icon drawable is taken as a bitmap and scaled to 100 by 100 pixels, without
            // filtering, for the dialog icon.
            Bitmap bitmap = ((BitmapDrawable)activity.getResources().getDrawable(R.drawable.kskoreantv)).getBitmap();
            android.app.AlertDialog.Builder builder = (new android.app.AlertDialog.Builder(activity.context)).setIcon(new BitmapDrawable(Bitmap.createScaledBitmap(bitmap, 100, 100, false))).setTitle(activity.getString(R.string.app_name)).setMessage(s);
            builder.setPositiveButton("\u786E\u5B9A", new DialogConfirmListener(this)).setNegativeButton("\u53D6\u6D88", new DialogCancelListener(this)).show();
        } else
        {
            activity.openAdPage(downloadFlag, ad);
        }
    }

    final GatherViewPagerActivity activity;
    final RelativeTabAd ad;
    final boolean downloadFlag;
}
