/*
 * Posts recommendation records for shared assets and starts the share flow. shareAsset picks app
 * credentials, then gives a LoadingDialog a ShareSendTask plus success and error handlers, each of
 * which receives this service as owner. On success, ShareResultHandler can start
 * RecommendSendRunnable, which calls the static sendRecommend on a separate thread.
 */
package com.allavel.user.share;

import android.app.Activity;
import android.app.Dialog;

import com.allavel.common.AppConfig;
import com.allavel.common.DownloadEntry;
import com.allavel.common.KSHttpClient;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;
import com.allavel.common.task.LoadingDialog;
import com.allavel.user.ShareManager;
import com.allavel.user.UserService;
import com.allavel.user.social.ShareStatsStore;

import java.util.List;

import org.json.JSONObject;

public final class RecommendService {

   static String logTag = "RecommendService";

   private static RecommendService instance = new RecommendService();

   public static RecommendService getInstance(){
      return instance;
   }
   
   public static void sendRecommend(DownloadEntry asset) {
      String user = UserService.getInstance().getUsername();

      // Nothing is sent when no user name is set or the name is blank, because the recommendation
      // carries the logged-in user.
      if (user != null && user.trim().length() != 0) {
         try {
            JSONObject json = new JSONObject();
            json.put("username", StringUtils2.encode(user, "gbk"));
            // The DownloadEntry fields map onto the request keys as follows: path becomes
            // recommendcontent (GBK-encoded), size becomes assetid, url becomes assettype, sortKey
            // becomes assetitemid, lastModified becomes idx and title becomes showtime.
            json.put("recommendcontent", StringUtils2
                     .encode(asset.getPath(), "GBK"));
            json.put("assetid", asset.getSize());
            json.put("assettype", asset.getUrl());
            json.put("assetitemid", asset.getSortKey());
            json.put("idx", asset.getLastModified());
            json.put("showtime", asset.getTitle());
            String jsonStr = json.toString(4);

            // The JSON, indented by four spaces, is posted to the recommend URL with method=send.
            // The reply is only logged, and any failure is logged as well, never rethrown.
            String status = KSHttpClient.getStringFromPost(
                     AppConfig.recommendUrl + "?method=send", jsonStr);

            Logger.log(logTag, "----> sendRecommend status:"
                     + status);
         } catch (Exception ex) {
            Logger.log(logTag, "----> sendRecommend error" + ex.getMessage());
         }
      }
   }

   /**
    * Does nothing if UserService has no instance. Sharing runs in a background task, and the
    * success or error callback reports the outcome.
    */
   public final void shareAsset(String shareTag, List shareTypes,
         Activity activity, String content, DownloadEntry asset, Dialog dialog) {
      UserService userHelper = UserService.getInstance();
      if (userHelper != null) {
         
         final ShareManager shareHelper = ShareManager.getInstance();
         ShareStatsStore statsStore = (ShareStatsStore) ShareStatsStore.getInstance();
         
         // Apps whose package name contains weibo.shortgaoxiao initialise the stats store with the
         // partner id and key; every other package uses the app key and secret.
         if (activity.getApplication().getPackageName().toLowerCase().contains("weibo.shortgaoxiao")) {
            statsStore.init(AppConfig.partnerId, AppConfig.partnerKey);
         } else {
            statsStore.init(AppConfig.appKey, AppConfig.appSecret);
         }
         
         LoadingDialog loadTask = new LoadingDialog(activity);
         loadTask.setLoadingMessage("发送中……");
         
         // task that run in background
         loadTask.setTask(new ShareSendTask(this, shareTag, content, shareTypes, activity, shareHelper));
         // will be executed after the completion of task in case of success
         loadTask.setSuccessCallback(new ShareResultHandler(this, activity, asset, dialog));
         // will be executed in case of there is any error
         loadTask.setErrorCallback(new ShareErrorHandler(this, activity));
         // execute the dialog
         loadTask.execute();
      }
   }
}
