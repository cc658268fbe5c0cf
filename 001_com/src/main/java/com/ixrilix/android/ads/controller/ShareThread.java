package com.ixrilix.android.ads.controller;

import android.app.Activity;

import com.ixrilix.android.ads.network.SnsManager;
import com.ixrilix.android.share.util.ShareLauncher;

final class ShareThread extends Thread
{
  final BaseAdController controller;
  String title = "";
  String content = "";
  String shareId;
  String userAgent;
  int shareType;
  int adId;

  public ShareThread(BaseAdController paramBaseAdController, String paramString1, String paramString2, int paramInt1, String paramString3, String paramString4, int adid)
  {
    this.controller = paramBaseAdController;
    this.shareId = paramString1;
    this.userAgent = paramString2;
    this.shareType = paramInt1;
    this.title = paramString3;
    this.content = paramString4;
    this.adId = adid;
  }

  @Override
  public final void run()
  {
    // Does nothing unless the controller's context is an Activity.
    if ((this.controller.context instanceof Activity))
    {
      Activity activity = (Activity)this.controller.context;
      SnsManager.getSnsData(this.shareId, true).get("AppKey");
      // shareId must be numeric. It is parsed once for the SNS id and again for the type code.
      ShareLauncher.launch(activity, Integer.parseInt(this.shareId), this.title, this.content, this.adId, SnsManager.getSnsTypeCode(Integer.parseInt(this.shareId), this.shareType), this.userAgent);
    }
  }
}
