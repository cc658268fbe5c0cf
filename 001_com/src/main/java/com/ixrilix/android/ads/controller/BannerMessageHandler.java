package com.ixrilix.android.ads.controller;

import android.os.Handler;
import android.os.Message;

final class BannerMessageHandler extends Handler
{
  final BannerController controller;

  BannerMessageHandler(BannerController paramBannerController)
  {
    this.controller = paramBannerController;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // what=0 pauses the placeholder and what=1 resumes it; other codes only reach the base
    // Handler.
    if (paramMessage.what == 0)
      this.controller.bannerView.pause();
    else if (paramMessage.what == 1)
      this.controller.bannerView.resume();
    super.handleMessage(paramMessage);
  }
}
