/*
 * Background step of the share flow. It sends the share tag to each of the user's bound platforms
 * whose type is in the requested list, then collects the outcome into one map stored under
 * "result" for ShareResultHandler. All platforms write to this one map, so "list" collects every
 * success while resultCode and sharetype keep whatever the last platform handled wrote.
 */
package com.allavel.user.share;

import android.app.Activity;
import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ConvertUtil;
import com.allavel.common.task.ApiTask;
import com.allavel.user.ShareObject;
import com.allavel.user.ShareManager;
import com.allavel.user.ShareParams;
import com.allavel.user.ShareService;
import com.allavel.user.UserService;
import com.allavel.user.SinaShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShareSendTask extends ApiTask {
   final RecommendService owner;
   final String shareTag;
   final String content;
   final List shareTypes;
   final Activity activity;
   final ShareManager shareHelper;

   ShareSendTask(RecommendService arg, String shareTag, String content,
         List shareTypes, Activity activity, ShareManager shareHelper) {
      super();
      this.owner = arg;
      this.shareTag = shareTag;
      this.content = content;
      this.shareTypes = shareTypes;
      this.activity = activity;
      this.shareHelper = shareHelper;
   }

   @Override
   public final int execute(Context context,
                    Map<String, Object> params) throws Exception {
      UserService userHelper = UserService.getInstance();
      ArrayList ids = new ArrayList();
      ArrayList<ShareObject> list =  userHelper.getShareList();
      Map result = new HashMap();

      ShareParams shareParams = new ShareParams(shareTag, content);

      Logger.log(RecommendService.logTag,
            "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ list.size():" + (list == null ? 0 : list.size()));

      // A null or empty share list, or no requested types, leaves the map empty, and execute still
      // returns 0.
      if (list != null && list.size() > 0) {
         for (ShareObject si : list) {
            if (shareTypes != null && shareTypes.size() > 0) {
               for (int i = 0; i < shareTypes.size(); i++) {
                  Logger.log(RecommendService.logTag,
                        "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ send Sharename"
                              + si.getSharename() + " Sharetype=" + si.getSharetype());
                  // Each requested type is parsed from its string form, so a non-numeric entry
                  // throws NumberFormatException out of execute, and a type listed twice shares to
                  // the same platform twice.
                  int sharetype = Integer.parseInt(shareTypes.get(i).toString());
                  // The share content is set to the tag on every share object checked, whether it
                  // matches or not, and it forms the repeat key content_type.
                  si.setSharecontent(shareTag);
                  if (si.getSharetype() == sharetype) {
                     // Type 1 goes through SinaShareHelper; every other type goes through
                     // ShareManager.
                     if (sharetype != 1) {
                        Map localMap;
                        // A true flag under content_type, written by ShareResultHandler after an
                        // earlier success, marks the result as a repeat, but the share is still
                        // sent.
                        if (PreferenceSettings.getBooleanPref(activity.getApplication(), activity
                                 .getPackageName(),
                              ((ShareObject) si).getSharecontent() + "_" + ((ShareObject) si).getSharetype(), false)) {
                           result.put("repeat", 1);
                        }
                        // The shared package name is set only while it is null, so the first value
                        // stays.
                        if (ShareService.packageName == null)
                           ShareService.packageName = activity
                                 .getPackageName();

                        localMap = shareHelper.shareWithContext(shareParams, si, activity);
                        // Only a result of "ok" counts as success; resultCode and sharetype are
                        // written either way.
                        if ((localMap != null) && (localMap.size() > 0)
                              && (ConvertUtil.NVL(localMap.get("result"), "").equals("ok"))) {

                           ids.add(si);
                           result.put("list", ids);
                        }
                        result.put("resultCode", localMap != null ? localMap.get("resultCode") : null);
                        result.put("sharetype", Integer.valueOf(si.getSharetype()));
                     }else{
                        Map localWebResult = SinaShareHelper.share(activity,
                              shareParams, si);
                        
                        // The Sina result counts as success only for resultCode 0; a null map or a
                        // missing code keeps the default 1 and records result as failed.
                        int resultCode = 1;
                        if(localWebResult != null)
                           resultCode = ConvertUtil.NVL(localWebResult.get("resultCode"), 1);
                        if ((localWebResult != null)&&(resultCode == 0)) {
                           ids.add(si);
                           result.put("list", ids);
                           result.put("resultCode", localWebResult.get("resultCode"));
                        } else {
                           result.put("result", "failed");
                           result.put("resultCode", 1);
                        }
                        result.put("sharetype", 1);
                     }
                  }
               }
            }
         }
      }

      // Returns 0 whatever happened; the outcome reaches the success callback only through the
      // stored map.
      putResult("result", result);
      return 0;
   }
}
