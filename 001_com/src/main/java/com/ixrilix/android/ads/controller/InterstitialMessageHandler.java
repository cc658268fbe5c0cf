package com.ixrilix.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixrilix.android.ads.lbs.AdMaterial;
import com.ixrilix.android.ads.network.AdUtils;

final class InterstitialMessageHandler extends Handler
{
  final InterstitialController controller;

  InterstitialMessageHandler(InterstitialController paramInterstitialController)
  {
    this.controller = paramInterstitialController;
  }

  /**
   * what=1 delivers material and what=2 a failure; other codes are ignored.
   */
  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage == null)
      return;
    if (paramMessage.what != 1)
    {
      if (paramMessage.what == 2)
      {
        if (this.controller.adListener2 != null)
           this.controller.adListener2.onFailedToReceiveAd();
        return;
      }
      return;
    }

    Bundle localBundle = paramMessage.getData();
    String ad_type = localBundle.getString("ad_type");
    AdMaterial material = ((AdMaterial)localBundle.getSerializable("ad_material"));
    if ((ad_type != null) && (material != null) && (!TextUtils.isEmpty(material.getContent()))) {
    // Material is stored only when it is valid, so a bad message leaves the previous material in
    // place.
    this.controller.material = material;
    String local = AdUtils.prepareContent(this.controller.context, this.controller.material, this.controller.adData);
    this.controller.material.setPreparedContent(local);
    // onReceiveAd only reports that the ad is ready; it is shown only when requestInitConfig runs.
    if (this.controller.adListener2 != null)
       this.controller.adListener2.onReceiveAd();
    }else if (this.controller.adListener2 != null)
     this.controller.adListener2.onFailedToReceiveAd();
   
  }
}
