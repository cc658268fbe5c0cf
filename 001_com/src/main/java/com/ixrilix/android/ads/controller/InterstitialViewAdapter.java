package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.listener.InterstitialViewListener;

final class InterstitialViewAdapter
  implements InterstitialViewListener
{
  final InterstitialController controller;

  InterstitialViewAdapter(InterstitialController paramInterstitialController)
  {
    this.controller = paramInterstitialController;
  }

  /**
   * Browser shown and dismissed events go to the dialog first, then to the host listener. Either
   * one may be null.
   */
  @Override
  public final void onShown()
  {
    if (this.controller.dialog != null)
      this.controller.dialog.onBrowserShown();
    if (this.controller.adListener2 != null)
      this.controller.adListener2.onOpenBrowser();
  }

  @Override
  public final void onDismissed()
  {
    if (this.controller.dialog != null)
      this.controller.dialog.onBrowserDismissed();
    if (this.controller.adListener2 != null)
      this.controller.adListener2.onCloseBrowser();
  }

  @Override
  public final void onClicked()
  {
    if (this.controller.adListener2 != null)
      this.controller.adListener2.onClickAd();
  }
}
