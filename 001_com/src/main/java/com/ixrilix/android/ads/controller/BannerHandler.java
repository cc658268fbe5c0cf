package com.ixrilix.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixrilix.android.ads.api.AdView;
import com.ixrilix.android.ads.lbs.AdMaterial;
import com.ixrilix.android.ads.network.AdUtils;

/**
 * what=1 carries a loaded ad and what=2 a failure; all other codes are ignored.
 */
final class BannerHandler extends Handler
{
  final BannerController controller;

  BannerHandler(BannerController paramBannerController)
  {
    this.controller = paramBannerController;
  }

  private static int parseIntOrZero(String value)
  {
    if (TextUtils.isEmpty(value)) return 0;
    try
    {
      return Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage != null)
    {
      if (paramMessage.what != 1)
         {
           if (paramMessage.what != 2) return;

          if (this.controller.listener != null)
          {
            this.controller.listener.onAdFailed();
          }
           return;

         }

      Bundle localBundle = paramMessage.getData();

      String ad_type = localBundle.getString("ad_type");
      this.controller.material = ((AdMaterial)localBundle.getSerializable("ad_material"));
      // Needs an ad type, material and non-empty content; if any is missing, the host gets
      // onAdFailed.
      if ((ad_type != null) && (this.controller.material != null) && (!TextUtils.isEmpty(this.controller.material.getContent()))){
        String local = AdUtils.prepareContent(this.controller.context, this.controller.material, this.controller.adData);
        this.controller.material.setPreparedContent(local);
          // Material is drawn only when the placeholder is attached. A detached placeholder still
          // reports onAdLoaded.
          if (this.controller.bannerView.getParent() != null)
          {
            int height = 0;
            int width = 0;

            // Width and height come from the AdView's layout params and stay 0 otherwise. These
            // can be negative WRAP_CONTENT or MATCH_PARENT values, not pixels.
            if (((this.controller.bannerView.getParent() instanceof AdView)) && 
              (((AdView)this.controller.bannerView.getParent()).getLayoutParams() != null))
            {
              AdView localFrameLayout = (AdView)this.controller.bannerView.getParent();
              int i1 = localFrameLayout.getLayoutParams().width;
              int i2 = localFrameLayout.getLayoutParams().height;
              width = i1;
              height = i2;
            }
            // With no adData, this returns without drawing and without calling onAdLoaded.
            if(this.controller.adData==null){
                return;
            }else{
            int localInt1 = 0; int localInt2 = 0; int localInt3 = 0; int localInt4 = 0;
            // Missing, empty or non-numeric position and size fields default to 0.
            localInt1 = parseIntOrZero(this.controller.adData.getAdX());
            localInt2 = parseIntOrZero(this.controller.adData.getAdY());
            localInt3 = parseIntOrZero(this.controller.adData.getAdWidth());
            localInt4 = parseIntOrZero(this.controller.adData.getAdHeight());
             if (this.controller.adData != null)
             {
               this.controller.bannerView.setAdData(this.controller.adData);
             }
             this.controller.bannerView.setDownloadTrack(this.controller.pendingTrackUrl);
             this.controller.bannerView.showMaterial(this.controller.material, width, height, localInt1, localInt2, localInt3, localInt4);
            }
          }
          if (this.controller.listener != null)
          {
            this.controller.listener.onAdLoaded();
          }
        }
        else if (this.controller.listener != null)
        {
          this.controller.listener.onAdFailed();
        }

    }
  }
}
