package com.ixrilix.android.ads.controller;

import android.app.Activity;

import com.ixrilix.android.ads.mraid.ActivityCallback;

final class BannerActivityAdapter
  implements ActivityCallback
{
  final BannerController controller;
  int adType;

  public BannerActivityAdapter(BannerController paramBannerController)
  {
    this.controller = paramBannerController;
    // 101 matches the value BannerController passes to ActivityLifecycleAdapter.
    this.adType = 101;
  }

  @Override
  public final void onActivityStart(Activity paramActivity)
  {
    this.controller.share(paramActivity, this.adType);
  }

  @Override
  public final void onActivityStop(Activity paramActivity)
  {
    // Stopping the activity triggers an asynchronous SNS init.
    this.controller.initSnsAsync();
  }
}
