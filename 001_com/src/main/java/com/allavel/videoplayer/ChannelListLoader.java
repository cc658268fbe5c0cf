/*
 * Fetches the live channel list over HTTP and, when the response parses as a non-empty JSON array,
 * rebuilds the activity's code-to-name map and its ordered list of channel codes. ChannelSwitcher
 * later walks that ordered list.
 */
package com.allavel.videoplayer;

import com.allavel.common.KSHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChannelListLoader implements Runnable {
	private final KanbaVideoPlayerActivity activity;

	ChannelListLoader(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		String getchannellistjosn = KSHttpClient.getStringFromGet(
				this.activity.getApplication(),
				"http://live.example/webservice/live/tvChannel.jsp");
		JSONArray liveshowjsonarray = null;
		boolean liveshowtag = false;

		// A null body, the literal "[]" or unparsable JSON leaves the existing map and list as
		// they were.
		if ((getchannellistjosn != null)
				&& (!getchannellistjosn.equals("[]"))) {
			try {
				liveshowjsonarray = new JSONArray(getchannellistjosn);
				if (liveshowjsonarray.length() > 0)
					liveshowtag = true;
			} catch (JSONException e) {
				liveshowtag = false;
			}

		} else {
			liveshowjsonarray = null;
			liveshowtag = false;
		}

		if (liveshowtag) {
			// Both collections are replaced rather than merged, so channels missing from the new
			// response drop out. An entry without tvcode or tvname is skipped after its stack
			// trace is printed, which keeps the map and the list in step.
			this.activity.cachedStrings = new HashMap<String, String>();
			this.activity.liveShowList = new ArrayList<String>();
			int count = liveshowjsonarray.length();
			for (int index = 0; index < count; index++)
				try {
					JSONObject programobject = (JSONObject) liveshowjsonarray
							.get(index);
					String tvcode = programobject.getString("tvcode");
					String tvname = programobject.getString("tvname");
					this.activity.cachedStrings.put(tvcode, tvname);
					this.activity.liveShowList.add(tvcode);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
	}
}
