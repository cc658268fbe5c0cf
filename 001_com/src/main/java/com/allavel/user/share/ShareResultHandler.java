/*
 * Success callback for the share task. It reads the map that ShareSendTask stores under "result"
 * and shows the toast of the first branch that matches. The branches cover an empty result, rate
 * limiting, duplicates, expired authorization, success and generic failure. Some failure branches
 * reopen Weibo authorization, while success marks each platform as shared and may post a
 * recommendation.
 */
package com.allavel.user.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.DownloadEntry;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ConvertUtil;
import com.allavel.common.task.SuccessCallback;
import com.allavel.user.AuthorizeWebViewHelper;
import com.allavel.user.ShareObject;
import com.allavel.user.UserService;

import java.util.List;
import java.util.Map;

import weibo4j2.WeiboOauth2;

final class ShareResultHandler extends SuccessCallback {
   final RecommendService owner;
   final Activity activity;
   final DownloadEntry asset;
   final Dialog dialog;

   ShareResultHandler(RecommendService arg, Activity activity,
         DownloadEntry asset, Dialog dialog) {
      super();
      this.owner = arg;
      this.activity = activity;
      this.asset = asset;
      this.dialog = dialog;
   }

   @Override
   public final void onSuccess(
         Context context, Map<String, Object> params) {
      Map result = (Map) params.get("result");
      // An empty map, which is what ShareSendTask leaves when no requested type matched a share
      // object, sends the user to Weibo authorization.
      if ((result == null) || (result.size() == 0)) {
         Toast.makeText(this.activity, "分享失败!!!", Toast.LENGTH_SHORT).show();
         AuthorizeWebViewHelper webHelper = new AuthorizeWebViewHelper();
         webHelper.WeiboAuthorize(context, 1);
      } else if ((ConvertUtil.NVL(result.get("resultCode"), 1) == 40034)
                  || (ConvertUtil.NVL(result.get("resultCode"), 1) == 40002)) {
         Toast.makeText(this.activity, "请不要发送太快,休息一下", Toast.LENGTH_SHORT).show();
      } else if (WeiboOauth2.resultCode == 20019L
            && (result.get("sharetype")) != null) {
         Toast.makeText(context, "您所发内容已经重复,请在10分钟后重新分享", Toast.LENGTH_SHORT)
               .show();

      } else if ((result.get("repeat") != null)) {

         Toast.makeText(context, "请不要发送重复内容", Toast.LENGTH_SHORT).show();
      } else if ((result != null) && (result.get("result") != null)
            && (WeiboOauth2.resultCode == 21332L)) {

         Toast.makeText(context, "您授权的本应用的时间已到,请重新授权", Toast.LENGTH_SHORT).show();

         AuthorizeWebViewHelper webHelper = new AuthorizeWebViewHelper();
         webHelper.WeiboAuthorize(context, 1);
      } else if (!(ConvertUtil.NVL(result.get("resultCode"), 1) > 0)
            && (result.containsKey("list"))) {
         List list = (List) result.get("list");
         String sharedTo = "成功同步到";
         UserService userHelper = UserService.getInstance();
         for (int i = 0; i < list.size(); i++) {
            ShareObject si = (ShareObject) list.get(i);
            // Names follow the prefix, separated by commas, so two platforms give the prefix, the
            // first name, a comma, then the second name.
            if (i == 0)
               sharedTo = sharedTo + userHelper.getShareName(si.getSharetype());
            else {
               sharedTo = sharedTo + ","
                     + userHelper.getShareName(si.getSharetype());
            }
            // Stores true under content_type, e.g. abc_3, which is the key ShareSendTask checks to
            // mark a later share of that content as a repeat.
            PreferenceSettings.putBooleanPref(
                  activity.getApplication(), activity.getApplication()
                        .getPackageName(), si.getSharecontent() + "_"
                        + si.getSharetype(), true);
         }

         if (asset != null) {
            new Thread(new RecommendSendRunnable(this)).start();
         }
         dialog.dismiss();

         Toast.makeText(this.activity, sharedTo, Toast.LENGTH_SHORT).show();
      } else {
         Toast.makeText(this.activity, "分享失败", Toast.LENGTH_SHORT).show();
         int shareType = ConvertUtil.NVL(result.get("sharetype"), -1);
         if (shareType == 1) {
            AuthorizeWebViewHelper webHelper = new AuthorizeWebViewHelper();
            webHelper.WeiboAuthorize(context, 1);
         }
      }
   }
}
