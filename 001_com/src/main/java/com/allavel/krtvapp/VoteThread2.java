/*
 * Fetches or updates the vote counts on a background thread and passes them to the activity's
 * voteHandler. On the first run, while extraData is null, it fills the map from the JSON answer to
 * the GET request, together with this voter's type, user code, device id and mac. Later runs add
 * one to the bad count for type "2" or the good count for type "1". The shared map is then sent as
 * message 3 for a query or 4 for a vote.
 */
package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.ConvertUtil;
import com.allavel.common.KSHttpClient;

import java.util.HashMap;

import org.json.JSONObject;

final class VoteThread2 extends Thread {
	final MovieEpisodeActivity activity;
	final String request;
	final String type;
	final String userCode;
	final String deviceId;
	final String mac;
	final boolean query;

	VoteThread2(MovieEpisodeActivity activity, String request, String type, String userCode, String deviceId, String mac, boolean query) {
		this.activity = activity;
		this.request = request;
		this.type = type;
		this.userCode = userCode;
		this.deviceId = deviceId;
		this.mac = mac;
		this.query = query;
	}

	@Override
	public final void run() {
		Message votemessage = Message.obtain(activity.voteHandler);
		if (activity.extraData == null) {
			activity.extraData = new HashMap<>();
			try {
				String rep = KSHttpClient.getStringFromGet(activity.getApplication(), request);
				JSONObject jsobject = new JSONObject(rep);
				activity.extraData.put("goodrate",
						(new StringBuilder()).append(jsobject.get("goodrate"))
								.toString());
				activity.extraData.put("badvoter",
						(new StringBuilder()).append(jsobject.get("badvoter"))
								.toString());
				activity.extraData.put("goodvoter",
						(new StringBuilder()).append(jsobject.get("goodvoter"))
								.toString());
				activity.extraData.put("type", type);
				activity.extraData.put("usercode", userCode);
				activity.extraData.put("deviceid", deviceId);
				activity.extraData.put("mac", mac);
			} catch (Exception exception) {
				exception.printStackTrace();
				// On any failure, extraData is reset to null so the next run fetches again, and
				// message 6 makes the handler show the network toast.
				activity.extraData = null;
				votemessage.what = 6;
				votemessage.sendToTarget();
				return;
			}
		} else {
			if ("2".equals(type)) {
				if (activity.extraData.containsKey("badvoter")) {
					// A present count is increased by one, so "4" becomes "5"; a missing key is
					// set to "0".
					int i = 1 + ConvertUtil.NVL(activity.extraData.get("badvoter"), 0);
					activity.extraData.put("badvoter", "" + i);
				} else {
					activity.extraData.put("badvoter", "0");
				}
			}
			if ("1".equals(type)) {
				if (activity.extraData.containsKey("goodvoter")) {
					int j = 1 + ConvertUtil.NVL(activity.extraData
							.get("goodvoter"), 0);
					activity.extraData.put("goodvoter", "" + j);
				} else {
					activity.extraData.put("goodvoter", "0");
				}
			}
		}
		if (query)
			votemessage.what = 3;
		else
			votemessage.what = 4;
		votemessage.obj = activity.extraData;
		votemessage.sendToTarget();
	}
}
