package com.ixrilix.android.ads.controller;

/**
 * Runs controller.initSns off the calling thread; a Thread instance can be started only once.
 */
final class SnsInitThread extends Thread
{
  final BaseAdController controller;

  SnsInitThread(BaseAdController paramBaseAdController)
  {
    this.controller = paramBaseAdController;
  }

  @Override
  public final void run()
  {
    this.controller.initSns();
  }
}
