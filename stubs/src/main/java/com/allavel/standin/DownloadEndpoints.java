/*
 * Stand-in for the download servers: the media files a download fetches are those the players fetch
 * (PlayerEndpoints, from the urls flvcatServlet gives) sent as video with Range resume, the offline
 * play counters the download screens upload (offlinedownload.jsp), the screens' tips (tips.jsp) with the
 * prepaid page they lead to (prepaid.jsp, from standin/tips.json), and the play and download reports of
 * the detail screens (epgdetail.jsp).
 */
package com.allavel.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadEndpoints {
	/** Offline plays reported so far, by "<assetType>_<assetId>". */
	static final Map<String, Integer> OFFLINE_PLAYS = new ConcurrentHashMap<String, Integer>();
	/** Play and download reports (type: the action code the screen sends), by "<assetType>_<assetId>_<itemId> <type>". */
	public static final Map<String, Integer> REPORTS = new ConcurrentHashMap<String, Integer>();
	static JSONObject tips;

	static synchronized void register() {
		if (tips == null) {
			try {
				InputStream in = DownloadEndpoints.class.getResourceAsStream("/standin/tips.json");
				tips = new JSONObject(StandInServer.read(in));
				in.close();
			} catch (Exception e) {
				throw new IllegalStateException("standin/tips.json: " + e, e);
			}
		}
		StandInServer.contentType(".flv", "video/x-flv");
		StandInServer.contentType(".mp4", "video/mp4");
		StandInServer.handle("/webservice/offlinedownload.jsp", DownloadEndpoints::offlineDownload);
		StandInServer.handle("/webservice/tips.jsp", DownloadEndpoints::tips);
		StandInServer.handle("/webservice/prepaid.jsp", DownloadEndpoints::prepaid);
		StandInServer.handle("/webservice/epgdetail.jsp", DownloadEndpoints::report);
	}

	/**
	 * The partner's tip and its prepaid page, for the package asking: {tips, url} for a client that sends
	 * its appversion, else {tips} with the page as the HTML tip's link (the text between its first quotes).
	 */
	static String tips(StandInServer.Request request) throws Exception {
		String partner = request.get("partner", "");
		String text = tips.getJSONObject("tips").optString(partner, tips.getJSONObject("tips").getString("*"));
		String page = tips.getString("prepaid") + "?partner=" + URLEncoder.encode(partner, "UTF-8") + "&packagename="
				+ URLEncoder.encode(request.get("packagename", ""), "UTF-8");
		if (request.get("appversion") == null) {
			return new JSONObject().put("tips", "<a href='" + page + "'>" + text + "</a>").toString();
		}
		return new JSONObject().put("tips", text).put("url", page + "&appversion=" + request.get("appversion")).toString();
	}

	/** The prepaid page a tip opens: the plans offered to the partner's users. */
	static String prepaid(StandInServer.Request request) throws Exception {
		StringBuilder html = new StringBuilder("<html><head><title>高速下载</title></head><body><h1>")
				.append(CatalogueEndpoints.escape(request.get("packagename", ""))).append("</h1><ul>");
		JSONArray plans = tips.getJSONArray("plans");
		for (int i = 0; i < plans.length(); i++) {
			html.append("<li>").append(plans.getJSONObject(i).getString("name")).append(' ')
					.append(plans.getJSONObject(i).getString("price")).append("</li>");
		}
		return html.append("</ul><p>partner ").append(CatalogueEndpoints.escape(request.get("partner", "")))
				.append("</p></body></html>").toString();
	}

	/**
	 * A play or download report of an asset of the catalogue (assettype, assetid, itemid, type, appcode):
	 * {result: 0, count} with the reports of that item and type so far; any other gives result 1.
	 */
	static String report(StandInServer.Request request) throws Exception {
		JSONObject asset = CatalogueEndpoints.ASSETS.get(CatalogueEndpoints.toLong(request.get("assetid", ""), -1));
		if (asset == null || !asset.getString("assetType").equals(request.get("assettype"))
				|| request.get("appcode", "").length() == 0 || !request.get("type", "").matches("\\d+")) {
			return new JSONObject().put("result", 1).toString();
		}
		String key = request.get("assettype") + "_" + request.get("assetid") + "_" + request.get("itemid", "0") + " "
				+ request.get("type");
		return new JSONObject().put("result", 0).put("count", REPORTS.merge(key, 1, Integer::sum)).toString();
	}

	/**
	 * POST, the body Base64 of {username, platform, appcode, deviceid, mac, offlinedr:
	 * "<assetType>_<assetId>=<count>;..."}: adds each count to the asset's offline plays and answers
	 * {result: 0, plays: {key: total}} for the keys reported; a body that is no such report gives result 1.
	 */
	static String offlineDownload(StandInServer.Request request) throws Exception {
		JSONObject report;
		try {
			report = new JSONObject(UserEndpoints.decode(request.body));
		} catch (Exception e) {
			return new JSONObject().put("result", 1).toString();
		}
		String records = report.optString("offlinedr", "");
		if (!"POST".equals(request.method) || report.optString("appcode", "").length() == 0
				|| !records.matches("(\\d+_\\d+=\\d+;)+")) {
			return new JSONObject().put("result", 1).toString();
		}
		JSONObject plays = new JSONObject();
		for (String record : records.split(";")) {
			String[] kv = record.split("=");
			plays.put(kv[0], OFFLINE_PLAYS.merge(kv[0], Integer.parseInt(kv[1]), Integer::sum));
		}
		return new JSONObject().put("result", 0).put("plays", plays).toString();
	}
}
