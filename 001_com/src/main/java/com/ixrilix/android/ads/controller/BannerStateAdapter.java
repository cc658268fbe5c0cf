package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.listener.BannerStateListener;
import com.ixrilix.android.ads.network.AdLog;

/**
 * Landing page, expand, resize and video each set their own controller flag on Parse and clear it
 * on Resume. Resume then calls buildMaterialBundle, which restarts loading only once every flag is
 * clear.
 */
final class BannerStateAdapter
  implements BannerStateListener
{
  final BannerController controller;

  BannerStateAdapter(BannerController paramBannerController)
  {
    this.controller = paramBannerController;
  }

  @Override
  public final void onLandingPageParse()
  {
    AdLog.logVerbose("bannerLandingPageParse");
    this.controller.ready = true;
  }

  @Override
  public final void onLandingPageResume()
  {
    AdLog.logVerbose("bannerLandingPageResume");
    this.controller.ready = false;

    this.controller.buildMaterialBundle();
  }

  @Override
  public final void onExpandParse()
  {
    AdLog.logVerbose("bannerExpandParse");
    this.controller.enabled = true;
  }

  @Override
  public final void onExpandResume()
  {
    AdLog.logVerbose("bannerExpandResume");
    this.controller.enabled = false;

    this.controller.buildMaterialBundle();
  }

  @Override
  public final void onResizeParse()
  {
    AdLog.logVerbose("bannerResizeParse");
    this.controller.locked = true;
  }

  @Override
  public final void onResizeResume()
  {
    AdLog.logVerbose("bannerResizeResume");
    this.controller.locked = false;

    this.controller.buildMaterialBundle();
  }

  @Override
  public final void onPlayVideoParse()
  {
    AdLog.logVerbose("bannerPlayVideoParse");
    this.controller.finished = true;
  }

  @Override
  public final void onPlayVideoResume()
  {
    AdLog.logVerbose("bannerPlayVideoResume");
    this.controller.finished = false;
    this.controller.buildMaterialBundle();
  }
}
