/*
 * Stand-in for the play servers of the detail screens: the site list (siteconfig.jsp), the play urls and vote
 * counts of one asset or episode (playdetail_new.jsp), the play urls of every episode on one site
 * (assetdetail_playurllist.jsp), and the resolution of a play page into media files (flvcatServlet). The sites
 * come from standin/episodes.json, the assets and vote counts from CatalogueEndpoints.
 */
package com.allavel.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class EpisodeEndpoints {
	static final Map<String, JSONObject> SITES = new LinkedHashMap<String, JSONObject>();
	/** The file type of each stream type (1 flv, 2 mp4, 3 m3u8), as the app names its files. */
	static final String[] FILE_TYPES = { "flv", "mp4", "m3u8" };

	static synchronized void register() {
		if (SITES.isEmpty()) {
			try {
				InputStream in = EpisodeEndpoints.class.getResourceAsStream("/standin/episodes.json");
				JSONArray sites = new JSONObject(StandInServer.read(in)).getJSONArray("sites");
				in.close();
				for (int i = 0; i < sites.length(); i++) {
					SITES.put(sites.getJSONObject(i).getString("code"), sites.getJSONObject(i));
				}
			} catch (Exception e) {
				throw new IllegalStateException("standin/episodes.json: " + e, e);
			}
		}
		StandInServer.handle("/webservice/siteconfig.jsp", r -> siteConfig());
		StandInServer.handle("/webservice/playdetail_new.jsp", EpisodeEndpoints::playDetail);
		StandInServer.handle("/webservice/assetdetail_playurllist.jsp", EpisodeEndpoints::playUrlList);
		StandInServer.handle("/flvcatServlet", EpisodeEndpoints::flvcat);
	}

	static String siteConfig() throws Exception {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DOCUMENT><sites>");
		for (JSONObject site : SITES.values()) {
			xml.append("<site><code>").append(site.getString("code")).append("</code><name>")
					.append(site.getString("name")).append("</name><referer>").append(site.getInt("referer"))
					.append("</referer><filetype>").append(site.getString("filetype")).append("</filetype><bitratelevel>")
					.append(site.getInt("bitratelevel")).append("</bitratelevel><urlrules><match>")
					.append(site.getString("page")).append("</match></urlrules></site>");
		}
		return xml.append("</sites></DOCUMENT>").toString();
	}

	/** The episode number of an item id (asset id * 1000 + n), 0 for the whole asset. */
	static long episodeOf(long assetId, long itemId) {
		return itemId > assetId * 1000 ? itemId - assetId * 1000 : 0;
	}

	/** type, id, iid (absent for the whole asset): one playurl per site of the asset and hd level. */
	static String playDetail(StandInServer.Request request) throws Exception {
		long id = CatalogueEndpoints.toLong(request.get("id", ""), -1);
		JSONObject asset = CatalogueEndpoints.ASSETS.get(id);
		if (asset == null || !asset.getString("assetType").equals(request.get("type", ""))) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DOCUMENT></DOCUMENT>";
		}
		long idx = episodeOf(id, CatalogueEndpoints.toLong(request.get("iid", ""), 0));
		if (idx > asset.getInt("episodes")) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DOCUMENT></DOCUMENT>";
		}
		int[] votes = CatalogueEndpoints.VOTES.get(id);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DOCUMENT><asset>");
		synchronized (votes) {
			xml.append("<goodrate>").append(CatalogueEndpoints.goodRate(votes)).append("</goodrate><badvoter>")
					.append(votes[1]).append("</badvoter><goodvoter>").append(votes[0]).append("</goodvoter>");
		}
		xml.append("<playurls>");
		for (String code : asset.getString("resourcesCode").split(",")) {
			JSONObject site = SITES.get(code.trim());
			if (site == null) {
				continue;
			}
			JSONArray hds = site.getJSONArray("hd");
			for (int i = 0; i < hds.length(); i++) {
				xml.append("<playurl><resourcecode>").append(code.trim()).append("</resourcecode><hd>")
						.append(hds.getInt(i)).append("</hd><ipad>0</ipad><url>").append(site.getString("page"))
						.append(id).append('_').append(idx).append(".html</url></playurl>");
			}
		}
		return xml.append("</playurls></asset></DOCUMENT>").toString();
	}

	/** assetid, assettype, resourceCode, hd: the play page of every episode of the asset on that site. */
	static String playUrlList(StandInServer.Request request) throws Exception {
		long id = CatalogueEndpoints.toLong(request.get("assetid", ""), -1);
		JSONObject asset = CatalogueEndpoints.ASSETS.get(id);
		JSONObject site = SITES.get(request.get("resourceCode", ""));
		JSONArray list = new JSONArray();
		if (asset == null || site == null || !asset.getString("assetType").equals(request.get("assettype", ""))
				|| !("," + asset.getString("resourcesCode")).contains("," + site.getString("code") + ",")
				|| !site.getJSONArray("hd").toString().matches(".*\\b" + request.getInt("hd", -1) + "\\b.*")) {
			return list.toString();
		}
		for (int n = 1; n <= asset.getInt("episodes"); n++) {
			JSONObject episode = new JSONObject();
			episode.put("OplusPhoto", CatalogueEndpoints.IMAGE_PATH + id + "-" + n + ".bmp");
			episode.put("itemId", id * 1000 + n);
			episode.put("idx", n);
			episode.put("playUrl", site.getString("page") + id + "_" + n + ".html");
			list.put(episode);
		}
		return list.toString();
	}

	/**
	 * The page url stands in the url parameter (or in the query without a name); hd 0..4 asks for stream type 1..5. A known page gives
	 * resultcode 0 and one media file per hd level of the type asked for, of that type's file type; any other
	 * page gives resultcode 1.
	 */
	static String flvcat(StandInServer.Request request) throws Exception {
		String page = request.get("url");
		for (Map.Entry<String, String> param : request.params.entrySet()) {
			if (param.getKey().startsWith("http") && param.getValue().length() == 0) {
				page = param.getKey();
			}
		}
		int type = request.getInt("hd", -2) + 1;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DOCUMENT>");
		for (JSONObject site : SITES.values()) {
			String prefix = site.getString("page");
			if (page == null || !page.startsWith(prefix) || !page.endsWith(".html")) {
				continue;
			}
			String[] ids = page.substring(prefix.length(), page.length() - 5).split("_");
			JSONObject asset = ids.length == 2 ? CatalogueEndpoints.ASSETS.get(CatalogueEndpoints.toLong(ids[0], -1)) : null;
			long idx = ids.length == 2 ? CatalogueEndpoints.toLong(ids[1], -1) : -1;
			if (asset == null || idx < 0 || idx > asset.getInt("episodes")
					|| !("," + asset.getString("resourcesCode")).contains("," + site.getString("code") + ",")
					|| !site.getJSONArray("hd").toString().matches(".*\\b" + type + "\\b.*")) {
				break;
			}
			xml.append("<flvinfolist>");
			for (int part = 1; part <= type; part++) {
				xml.append("<flvurl>").append(site.getString("media")).append(ids[0]).append('_').append(idx)
						.append("_hd").append(type).append('_').append(part).append('.')
						.append(FILE_TYPES[type - 1]).append("</flvurl>");
			}
			return xml.append("</flvinfolist><resultcode>0</resultcode><filetype>").append(FILE_TYPES[type - 1])
					.append("</filetype><videotype>").append(type).append("</videotype><isRealfilepath>1</isRealfilepath><referer>")
					.append(site.getInt("referer")).append("</referer><valid>1</valid></DOCUMENT>").toString();
		}
		return xml.append("<resultcode>1</resultcode></DOCUMENT>").toString();
	}
}
