/*
 * Stand-in for the download servers: the media files a download fetches are those the players fetch
 * (PlayerEndpoints, from the urls flvcatServlet gives) sent as video with Range resume, and the offline
 * play counters the download screens upload (offlinedownload.jsp).
 */
package com.allavel.standin;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadEndpoints {
	/** Offline plays reported so far, by "<assetType>_<assetId>". */
	static final Map<String, Integer> OFFLINE_PLAYS = new ConcurrentHashMap<String, Integer>();

	static void register() {
		StandInServer.contentType(".flv", "video/x-flv");
		StandInServer.contentType(".mp4", "video/mp4");
		StandInServer.handle("/webservice/offlinedownload.jsp", DownloadEndpoints::offlineDownload);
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
