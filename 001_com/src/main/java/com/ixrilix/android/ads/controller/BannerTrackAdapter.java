package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.listener.BannerTrackListener;

/**
 * Each sendTrackNN method sends exactly the code in its name to the controller. The close adapter
 * sends 33 and the touch adapter sends 34. The listener's order does not match the code order (42
 * comes before 40 and 41), so match by name, not position.
 */
final class BannerTrackAdapter
  implements BannerTrackListener
{
  final BannerController controller;

  BannerTrackAdapter(BannerController paramBannerController)
  {
    this.controller = paramBannerController;
  }

  @Override
  public final void sendTrack33()
  {
    this.controller.sendTrack(33);
  }

  @Override
  public final void sendTrack34()
  {
    this.controller.sendTrack(34);
  }

  @Override
  public final void sendTrack35()
  {
    this.controller.sendTrack(35);
  }

  @Override
  public final void sendTrack36()
  {
    this.controller.sendTrack(36);
  }

  @Override
  public final void sendTrack37()
  {
    this.controller.sendTrack(37);
  }

  @Override
  public final void sendTrack38()
  {
    this.controller.sendTrack(38);
  }

  @Override
  public final void sendTrack39()
  {
    this.controller.sendTrack(39);
  }

  @Override
  public final void sendTrack42()
  {
    this.controller.sendTrack(42);
  }

  @Override
  public final void sendTrack40()
  {
    this.controller.sendTrack(40);
  }

  @Override
  public final void sendTrack41()
  {
    this.controller.sendTrack(41);
  }

  @Override
  public final void sendTrack97()
  {
    this.controller.sendTrack(97);
  }

  @Override
  public final void sendTrack98()
  {
    this.controller.sendTrack(98);
  }

  @Override
  public final void sendTrack99()
  {
    this.controller.sendTrack(99);
  }

  @Override
  public final void sendTrack100()
  {
    this.controller.sendTrack(100);
  }
}
