package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.lbs.AdCallback;

final class BannerRefreshListener
  implements AdCallback
{
  final BannerController controller;

  BannerRefreshListener(BannerController paramBannerController)
  {
    this.controller = paramBannerController;
  }

  @Override
  public final void onRefreshTick()
  {
    // Skips the tick when the controller is not started or any pause flag is set, so an ad is
    // never swapped during an interaction.
    if (!this.controller.started || this.controller.ready || this.controller.enabled || this.controller.locked || this.controller.finished || this.controller.reloading)
    {
       return;
    }
    this.controller.ready = false;
    this.controller.enabled = false;
    this.controller.locked = false;
    this.controller.finished = false;
    this.controller.reloading = false;
    if (this.controller.bannerView != null)
     this.controller.bannerView.clear();

    this.controller.loadAd();
    // With refresh set to -1, the ad loads once and no next tick is scheduled.
    if (this.controller.refreshInterval == -1)
    {
      return;
    }
    // An interval of 0 keeps the existing refreshTime; a positive interval replaces it before
    // scheduling.
    if (this.controller.refreshInterval > 0)
    {
      this.controller.refreshTime = this.controller.refreshInterval;
    }
    if (this.controller.loaderThread != null)
    {
      this.controller.loaderThread.scheduleNext(this.controller.refreshTime);
    }
  }
}
