/*
 * Stand-in server: what the start chain calls: the copyright of initialize.jsp, activation and the
 * daily usage report, each user's favourites (favorite.jsp, Base64 of JSON as the app's codec expects), and the
 * user notices that the app's alarm polls.
 */
package com.allavel.standin;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartEndpoints {
	/** username -> assetId -> 1 while the favourite has news the user has not opened. */
	static final Map<String, Map<Long, Integer>> FAVORITES = new ConcurrentHashMap<String, Map<Long, Integer>>();
	/** deviceId -> activation token. */
	static final Map<String, String> ACTIVATED = new ConcurrentHashMap<String, String>();
	/** deviceId -> usage reports. */
	static final Map<String, Integer> USES = new ConcurrentHashMap<String, Integer>();
	static final String IMAGE_HOST = "http://www.videosite.example";
	static final List<JSONObject> NOTICES = new ArrayList<JSONObject>();

	static synchronized void register() {
		if (NOTICES.isEmpty()) {
			load();
		}
		StandInServer.handle("/webservice/initialize.jsp", r -> new JSONObject().put("copyright",
				"© " + r.get("packagename", "app") + " " + r.get("partner", "")).toString());
		StandInServer.handle("/ksapps/kslog/activate.jsp", StartEndpoints::activate);
		StandInServer.handle("/ksapps/kslog/use.jsp", StartEndpoints::use);
		StandInServer.handle("/webservice/favorite.jsp", StartEndpoints::favorite);
		StandInServer.handle("/webservice/usernotify.jsp", StartEndpoints::notice);
	}

	static void load() {
		try {
			InputStream in = StartEndpoints.class.getResourceAsStream("/standin/notices.json");
			JSONArray notices = new JSONArray(StandInServer.read(in));
			in.close();
			for (int i = 0; i < notices.length(); i++) {
				NOTICES.add(notices.getJSONObject(i));
			}
		} catch (Exception e) {
			throw new IllegalStateException("standin/notices.json: " + e, e);
		}
	}

	static String activate(StandInServer.Request r) throws Exception {
		String device = r.get("deviceid", "") + "/" + r.get("mac", "");
		String token = ACTIVATED.get(device);
		if (token == null) {
			// a 14-digit number made from the device, as the app reads it (Long.valueOf; the invite code
			// keeps its first five digits, 10000..19999, in three base-32 characters)
			token = String.valueOf(10000000000000L + new BigInteger(md5(device + r.get("packagename", "")
					+ r.get("uuid", "")), 16).mod(BigInteger.valueOf(10000000000000L)).longValue());
			ACTIVATED.put(device, token);
		}
		return new JSONObject().put("token", token).put("status", 1).toString();
	}

	/** The usage report answers the time it was recorded, which the app keeps as its last visit. */
	static String use(StandInServer.Request r) {
		USES.merge(r.get("deviceid", "") + "/" + r.get("mac", ""), 1, Integer::sum);
		return String.valueOf(System.currentTimeMillis());
	}

	static String favorite(StandInServer.Request r) throws Exception {
		String user = r.get("username", "");
		if (user.length() == 0) {
			return null;
		}
		Map<Long, Integer> mine = FAVORITES.computeIfAbsent(user, u -> new LinkedHashMap<Long, Integer>());
		synchronized (mine) {
			String action = r.get("action", "");
			if ("add".equals(action)) {
				long id = Long.parseLong(r.get("assetid", "0"));
				boolean known = CatalogueEndpoints.ASSETS.containsKey(id);
				if (known) {
					mine.put(id, 0);
				}
				return encode(new JSONObject().put("resultCode", known ? 1 : 0).toString());
			}
			if ("update".equals(action)) {
				mine.replace(Long.parseLong(r.get("assetid", "0")), 0);
				return encode(new JSONObject().put("resultCode", 1).toString());
			}
			if ("synupdate".equals(action)) {
				int count = 0;
				for (int news : mine.values()) {
					count += news;
				}
				return String.valueOf(count);
			}
			// synfavorite carries id$type$opt (1 add, 2 delete) for what changed on the phone; del carries id$type
			for (String item : r.get("assetstrs", "").split(",")) {
				String[] parts = item.split("\\$");
				if (parts.length < 2 || !CatalogueEndpoints.isNumber(parts[0])) {
					continue;
				}
				long id = Long.parseLong(parts[0]);
				boolean delete = "del".equals(action) || parts.length > 2 && "2".equals(parts[2]);
				if (delete) {
					mine.remove(id);
				} else if (CatalogueEndpoints.ASSETS.containsKey(id) && !mine.containsKey(id)) {
					// an asset still being updated comes back with news
					mine.put(id, "1".equals(CatalogueEndpoints.ASSETS.get(id).getString("isFinished")) ? 0 : 1);
				}
			}
			JSONArray list = new JSONArray();
			for (Map.Entry<Long, Integer> e : mine.entrySet()) {
				JSONObject a = CatalogueEndpoints.ASSETS.get(e.getKey());
				list.put(new JSONObject().put("assetId", e.getKey())
						.put("assetName", URLEncoder.encode(a.getString("assetName"), "GBK"))
						.put("asseType", a.getString("assetType")).put("assetKey", e.getKey() + "_0")
						.put("imageUrl", IMAGE_HOST + CatalogueEndpoints.IMAGE_PATH + e.getKey() + "-s.bmp")
						.put("bigImageUrl", IMAGE_HOST + CatalogueEndpoints.IMAGE_PATH + e.getKey() + ".bmp")
						.put("vote", CatalogueEndpoints.goodRate(CatalogueEndpoints.VOTES.get(e.getKey())))
						.put("sort", a.getLong("sortrate"))
						.put("origin", URLEncoder.encode(a.getString("origin"), "GBK"))
						// 1: the asset has no play source left (the app shows it as 资源已失效)
						.put("status", a.getString("resourcesCode").replace(",", "").trim().isEmpty() ? 1 : 0)
						.put("optAction", 0).put("isUpdate", e.getValue())
						.put("category", URLEncoder.encode(a.getString("category"), "GBK"))
						.put("total", a.getInt("episodes")).put("finished", a.getInt("isFinished")));
			}
			return encode(list.toString());
		}
	}

	/** The newest notice for the app, with the assets it names as the catalogue has them. */
	static String notice(StandInServer.Request r) throws Exception {
		JSONObject newest = null;
		for (JSONObject n : NOTICES) {
			if (n.getString("packagename").equals(r.get("packagename", ""))
					&& (newest == null || n.getLong("id") > newest.getLong("id"))) {
				newest = n;
			}
		}
		if (newest == null) {
			return "";
		}
		JSONArray data = new JSONArray();
		JSONArray ids = newest.getJSONArray("assets");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject a = CatalogueEndpoints.ASSETS.get(ids.getLong(i));
			data.put(new JSONObject().put("assetId", ids.getLong(i)).put("asseType", a.getString("assetType"))
					.put("assetName", a.getString("assetName")).put("total", a.getString("episodes"))
					.put("showTime", a.getString("lastmodified")));
		}
		return new JSONObject().put("id", newest.getLong("id")).put("title", newest.getString("title"))
				.put("content", newest.getString("content")).put("data", data).toString();
	}

	static String encode(String json) throws Exception {
		return Base64.getEncoder().encodeToString(json.getBytes("UTF-8"));
	}

	static String md5(String s) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
