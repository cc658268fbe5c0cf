/*
 * Stand-in for the ad servers: the banner config of an AdWhirl id (adwhirlconfig/<id>_<versionCode>.jsp,
 * the networks for that version and partner), its impression and click reports (<id>_count.jsp), the
 * pause-ad network (<id>_pausing.jsp), the start-up ad (<id>_fullscreen.jsp) with its click page
 * (<id>_click.jsp); the jallatix SDK's config (POST /config), ads (/ad, each device
 * gets the publisher's ads of its size in turn) and tracks (/track); and the GDT plug-in's web ad pages
 * (interstitial.html, gridappwall.html). Seeded from standin/ads.json; reports and tracks are kept in
 * memory.
 */
package com.allavel.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdEndpoints {
	static final Pattern CONFIG_PATH = Pattern.compile(".*/adwhirlconfig/(\\w+?)_(\\d+|pausing|count|fullscreen|click)\\.jsp");
	static final String CONFIG_BASE = "http://www.adconfig.example/adwhirlconfig/";

	static JSONObject data;
	/** The pause-ad network, by AdWhirl id. */
	public static final Map<String, String> PAUSING = new ConcurrentHashMap<String, String>();
	/** Reports received, by "<id> <network> <event>". */
	public static final Map<String, Integer> COUNTS = new ConcurrentHashMap<String, Integer>();
	/** The query of each jallatix track received. */
	public static final List<String> TRACKS = new CopyOnWriteArrayList<String>();
	/** The index of the last jallatix ad each device got, by "<pid> <adsize> <uid>". */
	static final Map<String, Integer> SERVED = new ConcurrentHashMap<String, Integer>();

	static synchronized void register() {
		if (data == null) {
			try {
				InputStream in = AdEndpoints.class.getResourceAsStream("/standin/ads.json");
				data = new JSONObject(StandInServer.read(in));
				in.close();
				JSONObject pausing = data.getJSONObject("pausing");
				for (Iterator<String> ids = pausing.keys(); ids.hasNext();) {
					String id = ids.next();
					PAUSING.put(id, pausing.getString(id));
				}
			} catch (Exception e) {
				throw new IllegalStateException("standin/ads.json", e);
			}
		}
		StandInServer.handle(".jsp", AdEndpoints::adWhirl);
		StandInServer.handle("_pausing.jsp", AdEndpoints::adWhirl);
		StandInServer.handle("_count.jsp", AdEndpoints::adWhirl);
		StandInServer.handle("/config", AdEndpoints::jallatixConfig);
		StandInServer.handle("/ad", AdEndpoints::jallatixAd);
		StandInServer.handle("/track", r -> {
			TRACKS.add(String.valueOf(r.query));
			return String.valueOf(TRACKS.size());
		});
		StandInServer.handle("/interstitial.html", r -> gdtPage("interstitial"));
		StandInServer.handle("/gridappwall.html", r -> gdtPage("gridappwall"));
	}

	/** adwhirlconfig/<id>_<versionCode>.jsp, <id>_pausing.jsp and <id>_count.jsp; other .jsp paths are not here. */
	static String adWhirl(StandInServer.Request request) throws Exception {
		Matcher m = CONFIG_PATH.matcher(request.path);
		if (!m.matches()) {
			return null;
		}
		String id = m.group(1);
		JSONObject app = data.getJSONObject("banner").optJSONObject(id);
		if ("pausing".equals(m.group(2))) {
			String network = PAUSING.get(id);
			return network == null ? null : new JSONObject().put("network", network).toString();
		} else if ("count".equals(m.group(2))) {
			return count(id, app, request.get("network", ""), request.get("event", ""));
		} else if ("fullscreen".equals(m.group(2))) {
			return fullscreen(id, request.get("partner", ""));
		} else if ("click".equals(m.group(2))) {
			JSONObject ad = data.getJSONObject("fullscreen").optJSONObject(id);
			return ad == null ? null : "<html><head><title>" + ad.getString("title") + "</title></head><body><h1>"
					+ ad.getString("title") + "</h1><p>" + ad.getString("prompt") + "</p></body></html>";
		}
		return app == null ? null : banner(app, Integer.parseInt(m.group(2)), request.get("partner", ""));
	}

	/**
	 * {"refreshInterval", "rations": [{"name", "ratio", "priority"}]}: the networks for this version
	 * (minVersion) and partner (partners, when a network names them).
	 */
	static String banner(JSONObject app, int versionCode, String partner) throws Exception {
		JSONArray rations = new JSONArray();
		JSONArray all = app.getJSONArray("rations");
		for (int i = 0; i < all.length(); i++) {
			JSONObject ration = all.getJSONObject(i);
			JSONArray partners = ration.optJSONArray("partners");
			if (versionCode < ration.optInt("minVersion", 0)
					|| partners != null && !partners.toString().contains(JSONObject.quote(partner))) {
				continue;
			}
			rations.put(new JSONObject().put("name", ration.getString("name")).put("ratio", ration.getInt("ratio"))
					.put("priority", ration.getInt("priority")));
		}
		return new JSONObject().put("refreshInterval", app.getInt("refreshInterval")).put("rations", rations).toString();
	}

	/**
	 * The start-up ad of the id for the partner, in the fields of the app's AdInfo (an image, a click page
	 * and an impression count address of this server); {} when it has none.
	 */
	static String fullscreen(String id, String partner) throws Exception {
		JSONObject ad = data.getJSONObject("fullscreen").optJSONObject(id);
		if (ad == null || !ad.getJSONArray("partners").toString().contains(JSONObject.quote(partner))) {
			return "{}";
		}
		String network = ad.getString("adSource");
		return new JSONObject().put("adSource", network)
				.put("imageUrl", "http://www.sample-ads.example/fullscreen/" + id + "_" + partner + ".bmp")
				.put("clickUrl", CONFIG_BASE + id + "_click.jsp?partner=" + partner)
				.put("countUrl", CONFIG_BASE + id + "_count.jsp?network=" + network + "&event=impression")
				.put("clickType", ad.getInt("clickType")).put("showConfirmDialog", ad.getBoolean("showConfirmDialog"))
				.put("promptText", ad.getString("prompt")).toString();
	}

	/** An impression or a click of a network the id's banner or start-up ad has; answers the count so far. */
	static String count(String id, JSONObject app, String network, String event) throws Exception {
		if (!("impression".equals(event) || "click".equals(event))) {
			return null;
		}
		JSONObject fullscreen = data.getJSONObject("fullscreen").optJSONObject(id);
		if (fullscreen != null && fullscreen.getString("adSource").equals(network)) {
			return String.valueOf(COUNTS.merge(id + " " + network + " " + event, 1, Integer::sum));
		}
		if (app == null) {
			return null;
		}
		JSONArray rations = app.getJSONArray("rations");
		for (int i = 0; i < rations.length(); i++) {
			if (rations.getJSONObject(i).getString("name").equals(network)) {
				return String.valueOf(COUNTS.merge(id + " " + network + " " + event, 1, Integer::sum));
			}
		}
		return null;
	}

	/** The settings of the publisher in the posted {"key": publisherID, "c": "mobi"}. */
	static String jallatixConfig(StandInServer.Request request) throws Exception {
		JSONObject body = new JSONObject(request.body);
		JSONObject publisher = data.getJSONObject("jallatix").optJSONObject(body.optString("key"));
		return publisher == null ? null : publisher.getJSONObject("config").toString();
	}

	/**
	 * The next ad of the publisher (pid) in the size (adsize) for the device (uid), as
	 * {"html", "baseurl", "adid", "adgroupid", "token"}; none when it has no ad of that size.
	 */
	static String jallatixAd(StandInServer.Request request) throws Exception {
		JSONObject publisher = data.getJSONObject("jallatix").optJSONObject(request.get("pid", ""));
		if (publisher == null) {
			return null;
		}
		int size = request.getInt("adsize", 0);
		List<JSONObject> ads = new ArrayList<JSONObject>();
		JSONArray all = publisher.getJSONArray("ads");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("adsize") == size) {
				ads.add(all.getJSONObject(i));
			}
		}
		if (ads.isEmpty()) {
			return null;
		}
		String device = request.get("pid") + " " + size + " " + request.get("uid", "");
		JSONObject ad = ads.get(SERVED.merge(device, 0, (last, zero) -> (last + 1) % ads.size()));
		String html = "<html><body style=\"margin:0\"><a href=\"" + ad.getString("link") + "\">" + ad.getString("title")
				+ "</a></body></html>";
		return new JSONObject().put("html", html).put("baseurl", "http://ad.vendor.example/")
				.put("adid", ad.getString("adid")).put("adgroupid", ad.getString("adgroupid"))
				.put("token", SettingsEndpoints.md5(device + " " + ad.getString("adid"))).toString();
	}

	/**
	 * A web ad page of the GDT plug-in: it shows the ad of the position in its address (#posId=...)
	 * and tells the plug-in through its GDTJsBridge whether there was one.
	 */
	static String gdtPage(String kind) throws Exception {
		JSONObject ads = data.getJSONObject("gdt").getJSONObject(kind);
		return "<html><body><script>\n"
				+ "var ads = " + ads + ";\n"
				+ "var m = /posid=([^&]*)/i.exec(location.hash);\n"
				+ "var ad = m ? ads[m[1]] : null;\n"
				+ "if (ad) {\n"
				+ "\tdocument.body.innerHTML = '<a href=\"' + ad.link + '\">' + ad.title + '</a>';\n"
				+ "\tGDTJsBridge.onADLifeEvent('ADReady');\n"
				+ "} else {\n"
				+ "\tGDTJsBridge.onADLifeEvent('ADLoadFail');\n"
				+ "}\n"
				+ "</script></body></html>";
	}
}
