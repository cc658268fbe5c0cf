/*
 * Fetches the live channel list as a JSON array and, when it has at least one entry, rebuilds the
 * activity's code-to-name map and its ordered code list, which ChannelSwitchLoader walks to pick
 * the previous or next channel. A null, "[]" or unparsable reply leaves both fields as they were.
 */
package com.allavel.videoplayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.allavel.common.KSHttpClient;

final class ChannelListLoader2 implements Runnable {

	final SoftVideoPlayerActivity activity;
	
	ChannelListLoader2(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		String channels = KSHttpClient.getStringFromGet(activity.getApplication(),
				"http://w.videoservice.example/webservice/live/tvChannel.jsp");
		JSONArray jsonArray = null;
		boolean validArray = false;
		if (channels != null && !channels.equals("[]")) {
			try {
				jsonArray = new JSONArray(channels);
				if (jsonArray.length() > 0)
					validArray = true;
			} catch (JSONException e) {

			}
		}

		if (validArray) {
			activity.headerMap = new HashMap<String, String>();
			activity.liveshowList = new ArrayList<String>();

			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				String channelCode;
				try {
					// An element missing "tvcode" or "tvname" is logged and skipped while the rest
					// still load; a repeated code overwrites its name in the map but appears twice
					// in the list.
					JSONObject tv = (JSONObject) jsonArray.get(i);
					channelCode = tv.getString("tvcode");
					String channelName = tv.getString("tvname");
					activity.headerMap.put(channelCode, channelName);
					activity.liveshowList.add(channelCode);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

}
