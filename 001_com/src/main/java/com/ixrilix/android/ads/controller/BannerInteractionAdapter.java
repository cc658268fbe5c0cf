package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.mraid.WebListener;

/**
 * Implements WebListener with no overrides; it only holds the controller.
 */
final class BannerInteractionAdapter
  implements WebListener
{
  final BannerController controller;

  BannerInteractionAdapter(BannerController paramBannerController)
  {
    this.controller = paramBannerController;
  }
}
