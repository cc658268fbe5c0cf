package com.ixrilix.android.ads.controller;

import android.app.Activity;
import android.widget.Toast;

import com.ixrilix.android.ads.mraid.IntFilter;
import com.ixrilix.android.ads.network.SnsManager;
import com.ixrilix.android.share.ShareDialog;
import com.ixrilix.android.share.ShareManager;

import java.util.HashMap;

final class ShareListener
  implements IntFilter
{
  final BaseAdController controller;
  private final Activity activity;

  ShareListener(BaseAdController paramBaseAdController, Activity paramActivity)
  {
    this.controller = paramBaseAdController;
    this.activity = paramActivity;
  }

  /**
   * Sends the step-1 SNS code first, then shares. Returns ShareManager's result, or false whenever
   * the network error toast is shown.
   */
  @Override
  public final boolean matches(int sns_type)
  {
    boolean result = false;
    this.controller.sendTrack(SnsManager.getSnsTypeCode(sns_type, 1));
    if ((SnsManager.snsList == null) && ((sns_type != 7) || (sns_type != 8)))
    {
      Toast.makeText(this.activity, "网络错误", Toast.LENGTH_SHORT).show();
    }
    else
    {
      // A null SNS map shows the network error toast and returns false.
      HashMap sharemap = SnsManager.getSnsData(String.valueOf(sns_type), true);
      if (sharemap == null)
      {
        Toast.makeText(this.activity, "网络错误", Toast.LENGTH_SHORT).show();
      }
      else
      {
        HashMap params = ShareDialog.toShareParams(sharemap);
        // The status listener is replaced before each share, so only the latest share reports its
        // status.
        ShareManager.getInstance().setStatusListener(new ShareResultListener(this.controller, sns_type));
        result = ShareManager.getInstance().share(params, this.activity);
      }
    }
    return result;
  }
}
