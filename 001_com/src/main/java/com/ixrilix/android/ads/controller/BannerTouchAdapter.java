package com.ixrilix.android.ads.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;

import com.ixrilix.android.ads.listener.TouchListener;
import com.ixrilix.android.ads.network.AdLog;
import com.ixrilix.android.ads.views.AdBrowserView;

/**
 * Handles banner touches. It always returns false, so no event is ever reported as consumed.
 */
final class BannerTouchAdapter
  implements TouchListener
{
  final BannerController controller;

  BannerTouchAdapter(BannerController paramBannerController)
  {
    this.controller = paramBannerController;
  }

  @Override
  public final boolean onTouch(MotionEvent event)
  {
    AdLog.logVerbose("banner ontouch");
    // Only action 0 records the touch and may open the target.
    if (event.getAction() == 0)
    {
       // pstParam is the touch point as "x,y", e.g. "12.5,40.0". dtsParam is the milliseconds
       // since the last load or close.
       this.controller.pstParam = (String.valueOf(event.getX()) + "," + event.getY());
       this.controller.dtsParam = String.valueOf(System.currentTimeMillis() - this.controller.lastLoadTime);

       if (this.controller.listener != null)
          this.controller.listener.onAdClicked();
       // Only img material opens the target here; other types are not navigated by this adapter.
       if ((this.controller.material.getType().equalsIgnoreCase("img")) && (this.controller.adData != null))
       {
          String url = this.controller.adData.getTargetUrl();
          // An empty URL or a missing context stops here without sending a track.
          if ((url.length() <= 0) || (this.controller.context == null)) {
          return false;
        }
        try
        {
            // Both branches send track 34 only after startActivity returns. A launch that throws
            // skips the track and is only logged.
            if (this.controller.adData.useSystemBrowser()) {
            Intent localIntent1 = new Intent();
            localIntent1.setAction("android.intent.action.VIEW");
            localIntent1.setData(Uri.parse(url));
            this.controller.context.startActivity(localIntent1);
            if (this.controller.trackListener != null)
              this.controller.trackListener.sendTrack34();
            } else {
                // Listeners and adData reach the browser through static setters. Only the URL,
                // transparency and download track travel as Intent extras.
                AdBrowserView.setBannerStateListener(this.controller.bannerStateListener);
                AdBrowserView.setLifecycleListener(this.controller.lifecycleListener);
                 AdBrowserView.setAdData(this.controller.adData);
                 Intent localIntent = new Intent();
                 localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 Bundle localBundle = new Bundle();
                 localBundle.putString("browserurl", url);
                 localBundle.putBoolean("istransparent", this.controller.material.isTransparent());
                 if (this.controller.pendingTrackUrl != null)
                 localBundle.putString("downloadtrack", this.controller.pendingTrackUrl);
                 localIntent.putExtras(localBundle);
                 localIntent.setClass(this.controller.context, AdBrowserView.class);
                 this.controller.context.startActivity(localIntent);
                 if (this.controller.trackListener != null)
                 this.controller.trackListener.sendTrack34();
         }
        } catch (Exception e) {
            AdLog.logError("banner onClick targetUrl is error or AdBrowserView is not in AdBrowserView");
        }
       }
    }
    return false;
  }
}
