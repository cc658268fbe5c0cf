/*
 * Error callback for the share task started by RecommendService.shareAsset: whatever the
 * exception, it shows a short toast on the stored activity asking the user to retry.
 */
package com.allavel.user.share;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class ShareErrorHandler extends ErrorCallback {
   final RecommendService owner;
   final Activity activity;

   ShareErrorHandler(RecommendService arg, Activity activity) {
      super();
      this.owner = arg;
      this.activity = activity;
   }

   @Override
   public final void onError(Context context, Exception params) {
      Toast.makeText(activity, "分享失败,请重试.", Toast.LENGTH_SHORT).show();
   }
}
