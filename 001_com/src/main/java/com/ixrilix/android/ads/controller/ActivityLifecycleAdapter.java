package com.ixrilix.android.ads.controller;

import android.app.Activity;

import com.ixrilix.android.ads.mraid.LifecycleListener;

/**
 * Forwards browser lifecycle events as tracks 263 to 268. onAttach also starts a share with type
 * -1, and onResume only triggers an async SNS init.
 */
final class ActivityLifecycleAdapter
  implements LifecycleListener
{
  final BaseAdController controller;
  int adType = 0;

  public ActivityLifecycleAdapter(BaseAdController paramBaseAdController, int paramInt)
  {
    this.controller = paramBaseAdController;
    this.adType = paramInt;
  }

  @Override
  public final void onLoad()
  {
    this.controller.sendTrack(263);
  }

  @Override
  public final void onAttach(Activity paramActivity)
  {
    this.controller.sendTrack(268);
    this.controller.share(paramActivity, -1);
  }

  @Override
  public final void onShow()
  {
    this.controller.sendTrack(264);
  }

  @Override
  public final void onHide()
  {
    this.controller.sendTrack(265);
  }

  @Override
  public final void onDestroy()
  {
    this.controller.sendTrack(266);
  }

  @Override
  public final void onPause()
  {
    this.controller.sendTrack(267);
  }

  @Override
  public final void onResume()
  {
    this.controller.initSnsAsync();
  }
}
