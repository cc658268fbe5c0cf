package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.listener.ActionCallback;

final class BannerCloseAdapter
  implements ActionCallback
{
  final BannerController controller;

  BannerCloseAdapter(BannerController paramBannerController)
  {
    this.controller = paramBannerController;
  }

  /**
   * Sends close track 33 and restarts the lastLoadTime clock that the touch adapter measures
   * dtsParam from.
   */
  @Override
  public final void onAction()
  {
    if (this.controller.trackListener != null)
      this.controller.trackListener.sendTrack33();
    this.controller.lastLoadTime = System.currentTimeMillis();
  }
}
