/*
 * Fetches apps related to the current asset on a background thread and hands them to the
 * activity's uiHandler. The asset id and type are put into a query URL, and the returned JSON
 * array is parsed into one map per app. The handler gets code 2 with the list as obj, or code 12
 * when the reply is empty, cannot be parsed, or lists no apps.
 */
package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.KSHttpClient;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RelativeAppsThread extends Thread
{
    RelativeAppsThread(GatherViewPagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // The asset id and type are read from the activity's assetInfo when the thread starts
        // running.
        long assetId = activity.assetInfo.getAssetId();
        String assetType = activity.assetInfo.getAssetType();
        // With a zero id or an empty type no request is made and no message is sent at all.
        if (assetId != 0L && assetType != null && assetType.length() != 0)
        {
            String url = "http://api.example/webservice/apkSearch.jsp?id={assetid}&type={assettype}";
            String oldText = "{assetid}";
            String replaceText = "" + assetId;
            // The {assetid} and {assettype} placeholders are replaced in turn. For example, id 57
            // and type "3" give "id=57&type=3".
            url = StringUtils2.replace(StringUtils2.replace(url, oldText, replaceText), "{assettype}", assetType);
            String appjson;
            Message message;
            ArrayList applist;
            // The blocking request runs on this thread, not the UI thread.
            appjson = KSHttpClient.getStringFromGet(activity.getApplication(), url);
            Logger.log("GatherViewPagerActivity", (new StringBuilder()).append("relativeapp======").append(url).append(" appjson==").append(appjson).toString());
            applist = new ArrayList();

            // A null or empty reply is reported as code 12 and the thread stops here.
            if (appjson == null || appjson.length() == 0)
            {
                message = Message.obtain(activity.uiHandler);
                message.what = 12;
                message.sendToTarget();
                return;
            }
            try
            {
                JSONArray jsonArray = new JSONArray(appjson);
                if (jsonArray.length() > 0)
                {
                    int j = jsonArray.length();
                    for (int k = 0; k < j; k++)
                    {
                        HashMap appitem = new HashMap();
                        // Each element must be a JSON object. An element of another type makes
                        // this cast throw ClassCastException, which the JSONException handler does
                        // not catch.
                        JSONObject obj = (JSONObject)jsonArray.get(k);
                        // Each of the seven fields is copied as a string when present and as null
                        // when missing, so every map has all seven keys.
                        appitem.put("ApkSizeStr", obj.has("ApkSizeStr") ? obj.getString("ApkSizeStr") : null);
                        appitem.put("ApkSoftname", obj.has("ApkSoftname") ? obj.getString("ApkSoftname") : null);
                        appitem.put("IconUrl", obj.has("IconUrl") ? obj.getString("IconUrl") : null);
                        appitem.put("DownloadUrl", obj.has("DownloadUrl") ? obj.getString("DownloadUrl") : null);
                        appitem.put("VersionName", obj.has("VersionName") ? obj.getString("VersionName") : null);
                        appitem.put("Introduction", obj.has("Introduction") ? obj.getString("Introduction") : null);
                        appitem.put("ProductCode", obj.has("ProductCode") ? obj.getString("ProductCode") : null);
                        applist.add(appitem);
                    }
                }
            }
            catch (JSONException exception)
            {
                Logger.log("GatherViewPagerActivity", (new StringBuilder()).append("getrelativeapp error ").append(exception.toString()).toString());
                message = Message.obtain(activity.uiHandler);
                message.what = 12;
                message.sendToTarget();
                return;
            }
            message = Message.obtain(activity.uiHandler);
            // A valid but empty array also gives code 12, so code 2 always comes with at least one
            // app.
            if (applist.size() == 0)
                message.what = 12;
            else
            {
                message.what = 2;
                message.obj = applist;
            }
            message.sendToTarget();
            super.run();
        }
    }

    final GatherViewPagerActivity activity;
}
