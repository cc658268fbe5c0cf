/*
 * Fetches vote totals from url on a background thread and sends them to AssetActivity.voteHandler.
 * The map carries goodrate, badvoter and goodvoter from the JSON reply, plus the type, user code,
 * device id and mac given to the constructor.
 */
package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.KSHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 投票的线程
final class VoteThread extends Thread {
	final AssetActivity activity;
	final String url;
	final String type;
	final String userCode;
	final String deviceId;
	final String mac;
	final boolean isAdd;

	VoteThread(AssetActivity assetActivity, String activityUrl,
			String activityType, String activityUserCode,
			String activityDeviceId, String macAddress) {
		super();
		this.activity = assetActivity;
		url = activityUrl;
		type = activityType;
		userCode = activityUserCode;
		deviceId = activityDeviceId;
		mac = macAddress;
		// isAdd is fixed to false here, so a successful fetch sends what 1, which RatingHandler
		// treats as a cast vote and records.
		isAdd = false;
	}

	public final void run() {
		Map<String, Object> map = new HashMap<String, Object>();
		Message message = Message.obtain(activity.voteHandler);
		try {
			JSONObject jsonobject = new JSONObject(KSHttpClient.getStringFromGet(url));
			map.put("goodrate", jsonobject.get("goodrate").toString());
			map.put("badvoter", jsonobject.get("badvoter").toString());
			map.put("goodvoter", jsonobject.get("goodvoter").toString());
			map.put("type", type);
			map.put("usercode", userCode);
			map.put("deviceid", deviceId);
			map.put("mac", mac);
		} catch (Exception exception) {
			exception.printStackTrace();
			// Any failure in the request or the JSON parsing sends what 3, shown as no votes.
			message.what = 3;
			message.sendToTarget();
			return;
		}
		if (isAdd) {
			message.what = 0;
		} else {
			message.what = 1;
		}
		message.obj = map;
		message.sendToTarget();
	}
}
