package com.ixrilix.android.ads.controller;

import android.text.TextUtils;
import android.webkit.WebView;

import com.ixrilix.android.ads.network.SnsManager;
import com.ixrilix.android.share.callback.ShareStatusListener;

public final class ShareResultListener
  implements ShareStatusListener
{
  final BaseAdController controller;
  public String content = "";
  public int shareFlag = -1;
  public String title = "";
  public String userAgent = "";
  int id;

  public ShareResultListener(BaseAdController paramBaseAdController, int paramInt)
  {
    this.controller = paramBaseAdController;
    this.id = paramInt;
  }
  
  @Override
  public final void onStatusChanged(String paramString, boolean paramBoolean)
  {
    if (TextUtils.isEmpty(this.userAgent))
      this.userAgent = new WebView(this.controller.context).getSettings().getUserAgentString();
    // Status changes are always reported with share type 1.
    new ShareThread(this.controller, paramString, this.userAgent, 1, this.title, this.content, this.shareFlag).start();
  }

  @Override
  public final void onResult(boolean paramBoolean, String paramString1, String paramString2)
  {
    // SNS types 7 and 8 send no result track and start no thread. Other types send type 2 on
    // success and 3 on failure.
    if ((this.id != 8) && (this.id != 7))
    {
      int type = 3;
      if (paramBoolean)
        type = 2;
      this.controller.sendTrack(SnsManager.getSnsTypeCode(this.id, type));
      new ShareThread(this.controller, paramString1, this.userAgent, type, this.title, this.content, this.shareFlag).start();
    }
  }
}
