package com.ixrilix.android.ads.controller;

import android.app.Activity;

import com.ixrilix.android.ads.mraid.ActivityCallback;

final class InterstitialActivityAdapter
  implements ActivityCallback
{
  final InterstitialController controller;
  int adType;

  public InterstitialActivityAdapter(InterstitialController paramInterstitialController)
  {
    this.controller = paramInterstitialController;
    // 102 matches the value InterstitialController passes to ActivityLifecycleAdapter; share uses
    // it when the activity starts.
    this.adType = 102;
  }

  @Override
  public final void onActivityStart(Activity paramActivity)
  {
    this.controller.share(paramActivity, this.adType);
  }

  @Override
  public final void onActivityStop(Activity paramActivity)
  {
    this.controller.initSnsAsync();
  }
}
