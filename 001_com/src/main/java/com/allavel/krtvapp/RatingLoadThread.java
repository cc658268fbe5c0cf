/*
 * Worker thread that fetches rating counts from a URL and hands them to the activity's handler.
 * The JSON fields goodrate, badvoter and goodvoter, plus the constructor's type, user code, device
 * id and mac, go into a map attached as msg.obj. The message code is 0 when full is true and 1
 * when it is false. When fetching or parsing fails, it sends code 3 with no payload.
 */
package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.KSHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class RatingLoadThread extends Thread {
    final MovieAssetActivity movieAssetActivity;
    final String type;
    final String deviceId;
    final String mac;
    final boolean full;
    final String url;
    final String userCode;

    RatingLoadThread(MovieAssetActivity movieAssetActivity, String url, String type, String userCode, String deviceId, String mac, boolean full) {
        this.movieAssetActivity = movieAssetActivity;
        this.url = url;
        this.type = type;
        this.userCode = userCode;
        this.deviceId = deviceId;
        this.mac = mac;
        this.full = full;
    }

    public final void run() {
        Map param = new HashMap();
        // One message is obtained up front so that both the failure path and the success path send
        // it to the same handler.
        Message msg = Message.obtain(movieAssetActivity.handler);
        try {
            JSONObject resultJson = new JSONObject(KSHttpClient.getStringFromGet(url));
            // JSONObject.get throws for a missing key, so an answer without any of these fields
            // takes the code 3 path.
            param.put("goodrate", resultJson.get("goodrate").toString());
            param.put("badvoter", resultJson.get("badvoter").toString());
            param.put("goodvoter", resultJson.get("goodvoter").toString());
            param.put("type", type);
            param.put("usercode", userCode);
            param.put("deviceid", deviceId);
            param.put("mac", mac);
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 3;
            msg.sendToTarget();
            return;
        }
        if (full) {
            msg.what = 0;
        } else {
            msg.what = 1;
        }
        msg.obj = param;
        msg.sendToTarget();
    }
}
