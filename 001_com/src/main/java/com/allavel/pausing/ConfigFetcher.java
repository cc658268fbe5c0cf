/*
 * Runs on the background thread started by PausingAdLayout's constructor. It downloads the config,
 * stores its "network" string in the layout, then posts AdapterSelector to the activity's UI
 * thread.
 */
package com.allavel.pausing;

import android.app.Activity;
import android.util.Log;

import com.adwhirl.util.AdWhirlUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigFetcher implements Runnable {
	final PausingAdLayout layout;
	
	ConfigFetcher(PausingAdLayout layout) {
		this.layout=layout;
	}
	@Override
	public final void run() {
		String jsonString=layout.fetchConfig2(AdWhirlUtil.pausingUrlFormat);
		Log.d(layout.tag, "Received jsonString: " + jsonString);
		
		try {
			JSONObject json = new JSONObject(jsonString);
			// Only the "network" key is read; other keys in the response are ignored.
			layout.network=json.getString("network");
				
		} catch (JSONException e) {
			Log.e(layout.tag, "Unable to parse response from JSON. This may or may not be fatal.", e);
		}
		catch (NullPointerException e) {
			// On either failure the layout's network keeps its previous value ("punchbox" by
			// default), and adapter selection still runs below.
			Log.e(layout.tag, "Unable to parse response from JSON. This may or may not be fatal.", e);
		}
		
		((Activity)layout.context).runOnUiThread(new AdapterSelector(this));
	}
}
