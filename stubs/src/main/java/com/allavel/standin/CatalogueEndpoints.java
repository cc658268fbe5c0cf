/*
 * Stand-in for the catalogue servers: the Solr select index (UrlConstants.solr*Url, AppConfig.solrSearchUrl),
 * votes (user?action=vote|historyvote), the relative ad tabs (ad.jsp), the recommended apps (apkSearch.jsp),
 * the count reports (adCount.jsp, apkCount.jsp, usernotifyCount.jsp), and the images, apks and ad pages
 * those answers point at. The index is built from standin/catalogue.json; every answer is computed from the
 * request (q/fq/sort/start/rows) and the server's state (vote counts, report counts).
 */
package com.allavel.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CatalogueEndpoints {
	static final String IMAGE_PATH = "/images/";
	static final String APK_HOST = "http://www.appvendor.example/apps/";
	static final String AD_PAGE = "http://w.example/webservice/adpage.jsp?adid=";
	static final long WEEK = 7L * 24 * 3600 * 1000;
	/** Fields matched as text (a clause matches when the field contains the value). */
	static final Set<String> TEXT_FIELDS = new HashSet<String>(Arrays.asList("assetName", "category",
			"personnel1", "personnel2", "introduction", "listinfo"));
	/** Fields holding a comma-separated list (a clause matches one of its items). */
	static final Set<String> LIST_FIELDS = new HashSet<String>(Arrays.asList("resourcesCode"));

	/** Every doc of the index, as field name to value. */
	static final List<Map<String, String>> DOCS = new ArrayList<Map<String, String>>();
	static final Map<Long, JSONObject> ASSETS = new LinkedHashMap<Long, JSONObject>();
	static final List<JSONObject> ADS = new ArrayList<JSONObject>();
	static final List<JSONObject> APPS = new ArrayList<JSONObject>();
	/** Vote counts by asset id: {good, bad}. */
	static final Map<Long, int[]> VOTES = new ConcurrentHashMap<Long, int[]>();
	/** Vote histories uploaded (historyvote), by user code. */
	static final Map<String, Set<String>> VOTE_HISTORY = new ConcurrentHashMap<String, Set<String>>();
	/** Count reports: "adCount:adid", "apkCount:productcode", "usernotify:assetid" to the times reported. */
	static final Map<String, Integer> REPORTS = new ConcurrentHashMap<String, Integer>();

	static synchronized void register() {
		if (DOCS.isEmpty()) {
			load();
		}
		StandInServer.handle("/solr/spiderSchemaIndex/select/", CatalogueEndpoints::select);
		StandInServer.handle("/user", CatalogueEndpoints::user);
		StandInServer.handle("/webservice/ad.jsp", CatalogueEndpoints::ads);
		StandInServer.handle("/webservice/apkSearch.jsp", CatalogueEndpoints::apps);
		StandInServer.handle("/webservice/adCount.jsp", r -> report("adCount:" + r.get("adid", "")));
		StandInServer.handle("/webservice/apkCount.jsp", r -> report("apkCount:" + r.get("productcode", "")));
		StandInServer.handle("/webservice/usernotifyCount.jsp", r -> report("usernotify:" + r.get("assetid", "")));
		StandInServer.handle("/webservice/adpage.jsp", CatalogueEndpoints::adPage);
		StandInServer.handle(".bmp", CatalogueEndpoints::image);
		StandInServer.handle(".apk", CatalogueEndpoints::apk);
	}

	static void load() {
		try {
			InputStream in = CatalogueEndpoints.class.getResourceAsStream("/standin/catalogue.json");
			JSONObject data = new JSONObject(StandInServer.read(in));
			in.close();
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat showTime = new SimpleDateFormat("yyyyMMdd");
			JSONArray assets = data.getJSONArray("assets");
			for (int i = 0; i < assets.length(); i++) {
				JSONObject a = assets.getJSONObject(i);
				long id = a.getLong("id");
				ASSETS.put(id, a);
				VOTES.put(id, new int[] { a.getInt("goodvoter"), a.getInt("badvoter") });
				long modified = day.parse(a.getString("lastmodified")).getTime();
				int episodes = a.getInt("episodes");
				Map<String, String> doc = new LinkedHashMap<String, String>();
				for (String name : new String[] { "assetName", "assetType", "origintype", "platform", "category",
						"year", "personnel1", "personnel2", "pinyin", "introduction", "listinfo", "updateinfo",
						"isFinished", "sortrate", "resourcesCode", "origin" }) {
					doc.put(name, a.getString(name));
				}
				doc.put("id", String.valueOf(id));
				doc.put("key", id + "_0");
				doc.put("type", "0");
				doc.put("idx", "0");
				doc.put("itemId", "0");
				doc.put("showTime", "");
				doc.put("total", String.valueOf(episodes));
				doc.put("lastmodifytimestamp", String.valueOf(modified));
				doc.put("oplusPhoto", IMAGE_PATH + id + ".bmp");
				doc.put("oplusThumb", IMAGE_PATH + id + "-s.bmp");
				doc.put("smallPhoto", IMAGE_PATH + id + "-s.bmp");
				DOCS.add(doc);
				for (int n = 1; n <= episodes; n++) {
					Map<String, String> episode = new LinkedHashMap<String, String>(doc);
					long time = modified - (episodes - n) * WEEK;
					episode.put("key", id + "_" + n);
					episode.put("type", "1");
					episode.put("idx", String.valueOf(n));
					episode.put("itemId", String.valueOf(id * 1000 + n));
					episode.put("lastmodifytimestamp", String.valueOf(time));
					episode.put("oplusPhoto", IMAGE_PATH + id + "-" + n + ".bmp");
					episode.put("oplusThumb", IMAGE_PATH + id + "-" + n + "-s.bmp");
					episode.put("smallPhoto", IMAGE_PATH + id + "-" + n + "-s.bmp");
					if ("12".equals(a.getString("assetType"))) {
						episode.put("showTime", showTime.format(time));
					} else {
						episode.put("assetName", "");
						episode.put("introduction", "");
					}
					DOCS.add(episode);
				}
			}
			JSONArray ads = data.getJSONArray("ads");
			for (int i = 0; i < ads.length(); i++) {
				ADS.add(ads.getJSONObject(i));
			}
			JSONArray apps = data.getJSONArray("apps");
			for (int i = 0; i < apps.length(); i++) {
				APPS.add(apps.getJSONObject(i));
			}
		} catch (Exception e) {
			throw new IllegalStateException("standin/catalogue.json: " + e, e);
		}
	}

	/** Solr select: the docs matching q and every fq, sorted, from start, at most rows, as Solr XML. */
	static String select(StandInServer.Request request) {
		List<String> filters = new ArrayList<String>();
		String q = "*:*";
		String sort = "";
		int start = 0;
		int rows = 10;
		if (request.query != null) {
			for (String pair : request.query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq < 0) {
					continue;
				}
				String name = StandInServer.decode(pair.substring(0, eq));
				String value = StandInServer.decode(pair.substring(eq + 1)).trim();
				if (name.equals("fq")) {
					filters.add(value);
				} else if (name.equals("q")) {
					q = value;
				} else if (name.equals("sort")) {
					sort = value;
				} else if (name.equals("start")) {
					start = toInt(value, 0);
				} else if (name.equals("rows")) {
					rows = toInt(value, 10);
				}
			}
		}
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> doc : DOCS) {
			boolean match = matches(doc, q);
			for (int i = 0; match && i < filters.size(); i++) {
				match = matches(doc, filters.get(i));
			}
			if (match) {
				found.add(withVote(doc));
			}
		}
		if (sort.length() > 0) {
			Collections.sort(found, comparator(sort));
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>\n");
		xml.append("<lst name=\"responseHeader\"><int name=\"status\">0</int><int name=\"QTime\">0</int></lst>\n");
		xml.append("<result name=\"response\" numFound=\"").append(found.size()).append("\" start=\"").append(start)
				.append("\">\n");
		for (int i = Math.max(start, 0); i < found.size() && i < start + rows; i++) {
			xml.append("<doc>");
			for (Map.Entry<String, String> field : found.get(i).entrySet()) {
				xml.append("<str name=\"").append(field.getKey()).append("\">").append(escape(field.getValue()))
						.append("</str>");
			}
			xml.append("</doc>\n");
		}
		xml.append("</result>\n</response>\n");
		return xml.toString();
	}

	/** The doc with its vote field: the asset's current share of good votes. */
	static Map<String, String> withVote(Map<String, String> doc) {
		Map<String, String> copy = new LinkedHashMap<String, String>(doc);
		int[] votes = VOTES.get(Long.parseLong(doc.get("id")));
		copy.put("vote", String.valueOf(goodRate(votes)));
		return copy;
	}

	static double goodRate(int[] votes) {
		int all = votes[0] + votes[1];
		return all == 0 ? 0 : Math.round(votes[0] * 1000.0 / all) / 1000.0;
	}

	/** A query: clauses joined by OR, each "[-]field:value[^boost]" or "*:*", in parentheses or not. */
	static boolean matches(Map<String, String> doc, String query) {
		for (String clause : splitOr(query)) {
			if (clauseMatches(doc, clause.trim())) {
				return true;
			}
		}
		return false;
	}

	static List<String> splitOr(String query) {
		List<String> parts = new ArrayList<String>();
		int depth = 0;
		int from = 0;
		for (int i = 0; i < query.length(); i++) {
			char c = query.charAt(i);
			if (c == '(' || c == '[') {
				depth++;
			} else if (c == ')' || c == ']') {
				depth--;
			} else if (depth == 0 && query.startsWith(" OR ", i)) {
				parts.add(query.substring(from, i));
				from = i + 4;
			}
		}
		parts.add(query.substring(from));
		return parts;
	}

	static boolean clauseMatches(Map<String, String> doc, String clause) {
		int boost = clause.lastIndexOf('^');
		if (boost > clause.lastIndexOf(')') && boost > clause.lastIndexOf(']')) {
			clause = clause.substring(0, boost);
		}
		if (clause.startsWith("(") && clause.endsWith(")")) {
			return matches(doc, clause.substring(1, clause.length() - 1));
		}
		boolean negate = clause.startsWith("-");
		if (negate) {
			clause = clause.substring(1);
		}
		if (clause.equals("*:*")) {
			return !negate;
		}
		int colon = clause.indexOf(':');
		if (colon < 0) {
			return negate;
		}
		String field = clause.substring(0, colon);
		String value = clause.substring(colon + 1).trim();
		String have = doc.containsKey(field) ? doc.get(field) : field.equals("vote") ? withVote(doc).get("vote") : null;
		if (value.startsWith("(") && value.endsWith(")")) {
			for (String alternative : splitOr(value.substring(1, value.length() - 1))) {
				if (valueMatches(field, have, alternative.trim())) {
					return !negate;
				}
			}
			return negate;
		}
		return valueMatches(field, have, value) != negate;
	}

	static boolean valueMatches(String field, String have, String value) {
		if (have == null) {
			return false;
		}
		if (value.equals("*")) {
			return true;
		}
		if (value.startsWith("[") && value.endsWith("]")) {
			String[] range = value.substring(1, value.length() - 1).split(" TO ");
			double number = toDouble(have);
			return range.length == 2 && (range[0].trim().equals("*") || number >= toDouble(range[0]))
					&& (range[1].trim().equals("*") || number <= toDouble(range[1]));
		}
		if (value.endsWith("*")) {
			return have.toLowerCase().startsWith(value.substring(0, value.length() - 1).toLowerCase());
		}
		if (TEXT_FIELDS.contains(field)) {
			return value.length() > 0 && have.toLowerCase().contains(value.toLowerCase());
		}
		if (LIST_FIELDS.contains(field)) {
			return Arrays.asList(have.split(",")).contains(value);
		}
		if (isNumber(have) && isNumber(value)) {
			return toDouble(have) == toDouble(value);
		}
		return have.equals(value);
	}

	/** "field [asc|desc], field [asc|desc]": numbers compare as numbers, other values as text. */
	static Comparator<Map<String, String>> comparator(String sort) {
		final List<String[]> keys = new ArrayList<String[]>();
		for (String part : sort.split(",")) {
			String[] words = part.trim().split("\\s+");
			if (words[0].length() > 0) {
				keys.add(new String[] { words[0], words.length > 1 ? words[1] : "asc" });
			}
		}
		return new Comparator<Map<String, String>>() {
			public int compare(Map<String, String> a, Map<String, String> b) {
				for (String[] key : keys) {
					String x = a.containsKey(key[0]) ? a.get(key[0]) : "";
					String y = b.containsKey(key[0]) ? b.get(key[0]) : "";
					int c = isNumber(x) && isNumber(y) ? Double.compare(toDouble(x), toDouble(y)) : x.compareTo(y);
					if (c != 0) {
						return key[1].equalsIgnoreCase("desc") ? -c : c;
					}
				}
				return 0;
			}
		};
	}

	/**
	 * action=vote: type 0 asks, 1 adds a good vote, 2 a bad one; answers the counts. action=historyvote
	 * (POST): keeps the user's voted asset ids and answers "ok".
	 */
	static String user(StandInServer.Request request) {
		String action = request.get("action", "");
		if (action.equals("vote")) {
			int[] votes = VOTES.get(toLong(request.get("assetid", ""), -1));
			if (votes == null) {
				return "{}";
			}
			synchronized (votes) {
				String type = request.get("type", "0");
				if (type.equals("1")) {
					votes[0]++;
				} else if (type.equals("2")) {
					votes[1]++;
				}
				return "{\"goodrate\":" + goodRate(votes) + ",\"badvoter\":" + votes[1] + ",\"goodvoter\":" + votes[0]
						+ "}";
			}
		}
		if (action.equals("historyvote")) {
			String user = request.get("usercode", "") + "/" + request.get("deviceid", "");
			Set<String> ids = VOTE_HISTORY.get(user);
			if (ids == null) {
				ids = Collections.synchronizedSet(new HashSet<String>());
				VOTE_HISTORY.put(user, ids);
			}
			for (String id : request.get("assetids", "").split(",")) {
				if (id.trim().length() > 0) {
					ids.add(id.trim());
				}
			}
			return "ok";
		}
		return null;
	}

	/** ad.jsp?type=&id=: the ads sharing a category with the asset. */
	static String ads(StandInServer.Request request) throws Exception {
		JSONArray answer = new JSONArray();
		JSONObject asset = ASSETS.get(toLong(request.get("id", ""), -1));
		for (JSONObject ad : ADS) {
			if (asset != null && asset.getString("assetType").equals(request.get("type", ""))
					&& sharesCategory(asset, ad)) {
				JSONObject row = new JSONObject();
				row.put("adid", ad.getString("adid"));
				row.put("adurl", AD_PAGE + ad.getString("adid"));
				row.put("adpic", ad.getString("adpic").length() > 0 ? "http://w.example" + ad.getString("adpic") : "");
				row.put("adname", ad.getString("adname"));
				row.put("admoney", ad.getString("admoney"));
				row.put("adtype", ad.getInt("adtype"));
				row.put("addownload", ad.getInt("addownload"));
				answer.put(row);
			}
		}
		return answer.toString();
	}

	/** apkSearch.jsp?id=&type=: the apps sharing a category with the asset. */
	static String apps(StandInServer.Request request) throws Exception {
		JSONArray answer = new JSONArray();
		JSONObject asset = ASSETS.get(toLong(request.get("id", ""), -1));
		for (JSONObject app : APPS) {
			if (asset != null && asset.getString("assetType").equals(request.get("type", ""))
					&& sharesCategory(asset, app)) {
				String code = app.getString("ProductCode");
				JSONObject row = new JSONObject();
				row.put("ApkSizeStr", app.getString("ApkSizeStr"));
				row.put("ApkSoftname", app.getString("ApkSoftname"));
				row.put("IconUrl", "http://api.example" + IMAGE_PATH + code + ".bmp");
				row.put("DownloadUrl", APK_HOST + code + ".apk");
				row.put("VersionName", app.getString("VersionName"));
				row.put("Introduction", app.getString("Introduction"));
				row.put("ProductCode", code);
				answer.put(row);
			}
		}
		return answer.toString();
	}

	static boolean sharesCategory(JSONObject asset, JSONObject entry) throws Exception {
		JSONArray categories = entry.getJSONArray("categories");
		for (String category : asset.getString("category").split("[/,]")) {
			for (int i = 0; i < categories.length(); i++) {
				if (categories.getString(i).equals(category.trim())) {
					return true;
				}
			}
		}
		return false;
	}

	/** A count report: counts it and answers the count so far. */
	static String report(String what) {
		synchronized (REPORTS) {
			Integer count = REPORTS.get(what);
			int now = count == null ? 1 : count + 1;
			REPORTS.put(what, now);
			return String.valueOf(now);
		}
	}

	/** The page an ad tab opens. */
	static String adPage(StandInServer.Request request) throws Exception {
		for (JSONObject ad : ADS) {
			if (ad.getString("adid").equals(request.get("adid", ""))) {
				return "<html><head><title>" + escape(ad.getString("adname")) + "</title></head><body><h1>"
						+ escape(ad.getString("adname")) + "</h1><p>" + escape(ad.getString("admoney"))
						+ "</p></body></html>";
			}
		}
		return null;
	}

	/** An apk of the catalogue's apps: a text body naming the app (the client only stores and opens it). */
	static String apk(StandInServer.Request request) throws Exception {
		String name = request.path.substring(request.path.lastIndexOf('/') + 1);
		String code = name.substring(0, name.length() - ".apk".length());
		for (JSONObject app : APPS) {
			if (app.getString("ProductCode").equals(code)) {
				return "package=" + code + "\nname=" + app.getString("ApkSoftname") + "\nversion="
						+ app.getString("VersionName") + "\n";
			}
		}
		return null;
	}

	/**
	 * An image: a 16x6 24-bit BMP in one colour made from its path. Every byte of it is below 0x80, so it
	 * passes the server's text answer unchanged.
	 */
	static String image(StandInServer.Request request) {
		int w = 16;
		int h = 6;
		int size = 54 + w * h * 3;
		int hash = request.path.hashCode();
		char[] bmp = new char[size];
		String header = "BM";
		bmp[0] = header.charAt(0);
		bmp[1] = header.charAt(1);
		putInt(bmp, 2, size);
		putInt(bmp, 10, 54);
		putInt(bmp, 14, 40);
		putInt(bmp, 18, w);
		putInt(bmp, 22, h);
		bmp[26] = 1;
		bmp[28] = 24;
		putInt(bmp, 34, w * h * 3);
		for (int i = 54; i < size; i += 3) {
			bmp[i] = (char) (hash & 0x7f);
			bmp[i + 1] = (char) ((hash >> 8) & 0x7f);
			bmp[i + 2] = (char) ((hash >> 16) & 0x7f);
		}
		return new String(bmp);
	}

	static void putInt(char[] into, int at, int value) {
		for (int i = 0; i < 4; i++) {
			into[at + i] = (char) ((value >> (8 * i)) & 0xff);
		}
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static boolean isNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	static double toDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static int toInt(String s, int defaultValue) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	static long toLong(String s, long defaultValue) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
