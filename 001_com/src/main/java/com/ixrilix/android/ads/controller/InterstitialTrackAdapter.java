package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.listener.InterstitialTrackListener;

/**
 * Each sendTrackNN sends the code in its name. 214 is sent when a target opens and 216 on the
 * close action.
 */
final class InterstitialTrackAdapter
  implements InterstitialTrackListener
{
  final InterstitialController controller;

  InterstitialTrackAdapter(InterstitialController paramInterstitialController)
  {
    this.controller = paramInterstitialController;
  }

  @Override
  public final void sendTrack216()
  {
    this.controller.sendTrack(216);
  }

  @Override
  public final void sendTrack214()
  {
    this.controller.sendTrack(214);
  }

  @Override
  public final void sendTrack211()
  {
    this.controller.sendTrack(211);
  }

  @Override
  public final void sendTrack212()
  {
    this.controller.sendTrack(212);
  }
}
