package com.ixrilix.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrilix.android.ads.mraid.ActivityCallback;
import com.ixrilix.android.ads.mraid.LifecycleListener;
import com.ixrilix.android.ads.lbs.AdMaterial;
import com.ixrilix.android.ads.listener.InterstitialAdListener2;
import com.ixrilix.android.ads.listener.InterstitialTrackListener;
import com.ixrilix.android.ads.listener.InterstitialViewListener;
import com.ixrilix.android.ads.network.AdLog;
import com.ixrilix.android.ads.views.AdBrowserView;
import com.ixrilix.android.ads.views.AdDialog;

/**
 * Interstitial controller: loads material through the base loader, then shows it in an AdDialog
 * when requestInitConfig runs.
 */
public final class InterstitialController extends BaseAdController
{
  InterstitialAdListener2 adListener2;
  AdDialog dialog;
  AdMaterial material;
  LifecycleListener lifecycleListener;
  InterstitialTrackListener trackListener;
  private ActivityCallback activityListener;
  InterstitialViewListener viewListener;

  public InterstitialController(Context context, String packageName)
  {
    super(context, packageName);
    this.adListener = new InterstitialStateListener(this);
    this.loaderThread.setAdCallback(this.adListener);
    this.callbackHandler = new InterstitialMessageHandler(this);
    this.trackListener = new InterstitialTrackAdapter(this);
    this.activityListener = new InterstitialActivityAdapter(this);
    this.viewListener = new InterstitialViewAdapter(this);
    this.lifecycleListener = new ActivityLifecycleAdapter(this, 102);
  }

  // 打开广告目标地址
  final void openTargetUrl(String url)
  {
    // An empty URL or a null context returns silently, with no track sent.
    if ((url.length() <= 0) || (this.context == null))
      return;
    try
    {
      // adData must be set before this runs. Both branches send track 214 only after the launch
      // returns; an exception is only logged.
      if (this.adData.useSystemBrowser()) {
        Intent localIntent1 = new Intent();
        localIntent1.setAction("android.intent.action.VIEW");
        localIntent1.setData(Uri.parse(url));
        this.context.startActivity(localIntent1);
        if (this.trackListener != null)
          this.trackListener.sendTrack214();
      } else {
        Uri.parse(url);
        AdBrowserView.setViewListener(this.viewListener);
        AdBrowserView.setLifecycleListener(this.lifecycleListener);
        AdBrowserView.setAdData(this.adData);
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle localBundle = new Bundle();
        localBundle.putString("browserurl", url);
        localBundle.putBoolean("istransparent", this.material.isTransparent());
        if (this.pendingTrackUrl != null)
          localBundle.putString("downloadtrack", this.pendingTrackUrl);
        localIntent.putExtras(localBundle);
        localIntent.setClass(this.context, AdBrowserView.class);
        this.context.startActivity(localIntent);
        if (this.trackListener != null)
          this.trackListener.sendTrack214();
      }
    } catch (Exception e) {
      AdLog.logError("fs onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
    }
  }

  /**
   * Shows the interstitial only from an Activity that is not finishing; any other context just
   * logs and returns. adData and material must come from an earlier successful load.
   */
  public final void requestInitConfig()
  {
    if ((this.context instanceof Activity))
    {
      if (((Activity)this.context).isFinishing())
      {
        AdLog.logError("mcontext instanceof Activity is finishing");
        return;
      }
      this.dialog = new AdDialog(this.context, this.material);
      // The countdown must parse as a positive integer. Zero, negatives and bad text leave the
      // dialog's default.
      if ((this.adData != null) && (this.adData.getCountdown() != null))
        try
        {
          int i = Integer.valueOf(this.adData.getCountdown()).intValue();
          if (i > 0)
             this.dialog.setCountdown(i);
        }
        catch (NumberFormatException localNumberFormatException)
        {
          AdLog.logError("fs 倒计时时间错误");
        }
      // Not cancelable, so the back key does not dismiss the dialog; closing goes through
      // InterstitialCloseAdapter.
      this.dialog.setCancelable(false);
       this.dialog.setDownloadTrack(this.pendingTrackUrl);
      this.dialog.setScreenInfo(this.orientation, this.screenWidth, this.screenHeight);
      this.dialog.setActionCallback(new InterstitialCloseAdapter(this));
      this.dialog.setTouchHandler(new TouchHandler(this));
      this.dialog.setTrackListener(this.trackListener);
      this.dialog.setActivityCallback(this.activityListener);
      this.dialog.setViewBridge(new ViewBridge(this));
      this.dialog.setViewListener(this.viewListener);
      this.dialog.setLifecycleListener(this.lifecycleListener);
      if (this.adData != null)
         this.dialog.setAdData(this.adData);
      this.dialog.show();
    }
    else {
      AdLog.logError("context must instanceof Activity");
    }
  }

  public final void setListener(InterstitialAdListener2 listener)
  {
    this.adListener2 = listener;
  }

  @Override
  public final void start2()
  {
    super.start2();
  }


  @Override
  public final void stop()
  {
    AdLog.logVerbose("fs stop");
    // Releases and dismisses the dialog only if it is showing, and always before the base stop.
    if ((this.dialog != null) && (this.dialog.isShowing()))
    {
      this.dialog.release();
      this.dialog.dismiss();
    }
    super.stop();
  }
}
