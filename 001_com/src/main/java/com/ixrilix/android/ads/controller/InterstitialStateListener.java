package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.lbs.AdCallback;

final class InterstitialStateListener
  implements AdCallback
{
  final InterstitialController controller;

  InterstitialStateListener(InterstitialController paramInterstitialController)
  {
    this.controller = paramInterstitialController;
  }

  @Override
  public final void onRefreshTick()
  {
    // Unlike the banner listener, this ignores pause flags and never schedules a next tick.
    if (this.controller.started)
      this.controller.loadAd();
  }
}
