package com.adwhirl;

import android.util.Log;

import com.adwhirl.model.AdStyle;
import com.adwhirl.model.PrioritizedAdConfig;
import com.adwhirl.util.AdWhirlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the banner config of one AdWhirl id: the networks ("rations") with their weight and
 * priority, and the refresh interval. Picks the network to show and the one to roll over to, and
 * reports impressions and clicks.
 */
public final class AdWhirlManager {
	private final String keyAdWhirl;
	final AdStyle style = new AdStyle();
	/** Sorted by priority. */
	private volatile List<PrioritizedAdConfig> rations = new ArrayList<PrioritizedAdConfig>();
	private PrioritizedAdConfig current;
	private int rolloverIndex = 0;

	AdWhirlManager(String keyAdWhirl) {
		this.keyAdWhirl = keyAdWhirl;
	}

	/**
	 * Reads {"refreshInterval": s, "rations": [{"name", "ratio", "priority"}...]}; on any failure
	 * the layout shows no ad.
	 */
	void fetchConfig(int versionCode, String partner) {
		String url = String.format(AdWhirlUtil.adUrlFormat, keyAdWhirl, versionCode, partner);
		try {
			JSONObject json = new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity()));
			style.refreshInterval = json.optInt("refreshInterval", style.refreshInterval);
			JSONArray array = json.getJSONArray("rations");
			List<PrioritizedAdConfig> list = new ArrayList<PrioritizedAdConfig>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				PrioritizedAdConfig ration = new PrioritizedAdConfig();
				ration.name = item.getString("name");
				ration.ratio = item.optDouble("ratio", 0);
				ration.priority = item.optInt("priority", i);
				list.add(ration);
			}
			Collections.sort(list);
			rations = list;
		} catch (Exception e) {
			Log.e("AdWhirl SDK", "Unable to fetch the ad config", e);
		}
	}

	/** Picks a network by weight and starts the rollover order anew. */
	synchronized PrioritizedAdConfig getRation() {
		double total = 0;
		for (PrioritizedAdConfig ration : rations) {
			total += ration.ratio;
		}
		double r = new Random().nextDouble() * total;
		current = null;
		for (PrioritizedAdConfig ration : rations) {
			if (r < ration.ratio) {
				current = ration;
				break;
			}
			r -= ration.ratio;
		}
		resetRollover();
		return current;
	}

	/** The next network by priority after a failure; null when all were tried. */
	synchronized PrioritizedAdConfig getRollover() {
		while (rolloverIndex < rations.size()) {
			PrioritizedAdConfig ration = rations.get(rolloverIndex++);
			if (ration != current) {
				current = ration;
				return ration;
			}
		}
		return null;
	}

	/** An ad came: a later failure starts the rollover order from the top. */
	public synchronized void resetRollover() {
		rolloverIndex = 0;
	}

	/** Reports an event of the shown network on a background thread. */
	void count(String event) {
		PrioritizedAdConfig ration = current;
		if (ration != null) {
			new Thread(new CountRunnable(String.format(AdWhirlUtil.countUrlFormat, keyAdWhirl, ration.name, event))).start();
		}
	}
}
