package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.listener.ActionCallback;

/**
 * Close action for the interstitial dialog: sends track 216, tells the host listener, and restarts
 * the lastLoadTime clock.
 */
final class InterstitialCloseAdapter implements ActionCallback
{
  final InterstitialController controller;

  InterstitialCloseAdapter(InterstitialController paramInterstitialController)
  {
    this.controller = paramInterstitialController;
  }

  @Override
  public final void onAction()
  {
    if (this.controller.trackListener != null)
      this.controller.trackListener.sendTrack216();
    if (this.controller.adListener2 != null)
      this.controller.adListener2.onDisplayAd();
    this.controller.lastLoadTime = System.currentTimeMillis();
  }
}
