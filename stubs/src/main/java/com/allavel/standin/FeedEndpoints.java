/*
 * Stand-in for the feed area's servers: the video-post feed of the spider (sinaweibo4video, paged XML for
 * MicroBlogActivity), the family app list (AppConfig.familyDataUrl, applist.jsp) with its apks, and the web
 * page count report (webviewCount.jsp). Posts and apps come from standin/feed.json and standin/family.json;
 * images are the ".bmp" paths CatalogueEndpoints draws; every answer is computed from the request.
 */
package com.allavel.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedEndpoints {
	static final String IMAGES = "http://spider.videosite.example/images/feed/";
	static final String FAMILY = "http://w.videoportal.example/";

	static final List<JSONObject> POSTS = new ArrayList<JSONObject>();
	static final Map<String, JSONObject> USERS = new LinkedHashMap<String, JSONObject>();
	static final List<JSONObject> APPS = new ArrayList<JSONObject>();

	static synchronized void register() {
		if (POSTS.isEmpty()) {
			load();
		}
		StandInServer.handle("/sinaweibo4video", FeedEndpoints::feed);
		StandInServer.handle("/webservice/applist.jsp", FeedEndpoints::appList);
		StandInServer.handle("/webservice/appdownload.jsp", FeedEndpoints::apk);
		StandInServer.handle("/webservice/webviewCount.jsp",
				r -> CatalogueEndpoints.report("webviewCount:" + r.get("packagename", "") + ":" + r.get("url", "")));
	}

	static void load() {
		try {
			JSONObject feed = read("/standin/feed.json");
			JSONArray users = feed.getJSONArray("users");
			for (int i = 0; i < users.length(); i++) {
				USERS.put(users.getJSONObject(i).getString("id"), users.getJSONObject(i));
			}
			JSONArray posts = feed.getJSONArray("posts");
			for (int i = 0; i < posts.length(); i++) {
				POSTS.add(posts.getJSONObject(i));
			}
			// newest first, as the feed is read
			Collections.sort(POSTS, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return b.optString("created_at").compareTo(a.optString("created_at"));
				}
			});
			JSONArray apps = read("/standin/family.json").getJSONArray("apps");
			for (int i = 0; i < apps.length(); i++) {
				APPS.add(apps.getJSONObject(i));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject read(String name) throws Exception {
		InputStream in = FeedEndpoints.class.getResourceAsStream(name);
		try {
			return new JSONObject(StandInServer.read(in));
		} finally {
			in.close();
		}
	}

	/**
	 * The posts that match islink (1: only posts with a video link) and resource (a comma list of site codes,
	 * empty for all), from start, at most rows; totalcount counts every match.
	 */
	static String feed(StandInServer.Request request) throws Exception {
		boolean linksOnly = "1".equals(request.get("islink", "0"));
		String resource = request.get("resource", "");
		List<String> sites = resource.length() == 0 ? null : Arrays.asList(resource.split(","));
		List<JSONObject> matches = new ArrayList<JSONObject>();
		for (JSONObject post : POSTS) {
			if ((!linksOnly || post.getInt("islink") == 1) && (sites == null || sites.contains(post.getString("resource")))) {
				matches.add(post);
			}
		}
		int start = Math.max(0, request.getInt("start", 0));
		int rows = Math.max(0, request.getInt("rows", 20));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<statuses>\n");
		xml.append("<totalcount>").append(matches.size()).append("</totalcount>\n");
		for (int i = start; i < Math.min(matches.size(), start + rows); i++) {
			JSONObject post = matches.get(i);
			JSONObject user = USERS.get(post.getString("user"));
			xml.append("<content>");
			tag(xml, "id", post.getString("id"));
			tag(xml, "created_at", post.getString("created_at"));
			// the post's HTML as one CDATA section
			xml.append("<text><![CDATA[").append(post.getString("text")).append("]]></text>");
			if (post.getBoolean("pic")) {
				tag(xml, "thumbnail_pic", IMAGES + "thumbnail/" + post.getString("id") + ".bmp");
				tag(xml, "bmiddle_pic", IMAGES + "bmiddle/" + post.getString("id") + ".bmp");
				tag(xml, "original_pic", IMAGES + "large/" + post.getString("id") + ".bmp");
			}
			tag(xml, "source", post.getString("source"));
			tag(xml, "origin", post.getString("origin"));
			tag(xml, "video_url", post.getString("video_url"));
			xml.append("<user>");
			tag(xml, "id", user.getString("id"));
			for (String field : new String[] { "screen_name", "name", "location", "description", "url", "gender" }) {
				tag(xml, field, user.getString(field));
			}
			tag(xml, "profile_image_url", IMAGES + "profile/" + user.getString("id") + ".bmp");
			xml.append("</user></content>\n");
		}
		return xml.append("</statuses>\n").toString();
	}

	static void tag(StringBuilder xml, String name, String value) {
		xml.append('<').append(name).append('>').append(CatalogueEndpoints.escape(value)).append("</").append(name).append('>');
	}

	/** The family apps, or only the one named by packagename; logo and download addresses made from the package. */
	static String appList(StandInServer.Request request) throws Exception {
		String only = request.get("packagename", "");
		JSONArray out = new JSONArray();
		for (JSONObject app : APPS) {
			String pkg = app.getString("packagename");
			if (only.length() != 0 && !only.equals(pkg)) {
				continue;
			}
			JSONObject a = new JSONObject(app.toString());
			a.remove("size");
			a.put("applogo", FAMILY + "images/family/" + pkg + ".bmp");
			a.put("downloadurl", FAMILY + "webservice/appdownload.jsp?packagename=" + pkg);
			a.put("downloadpage", FAMILY + "family/" + pkg + ".html");
			a.put("sinaweiboid", "");
			a.put("sinaweibokeyword", app.getString("appname"));
			out.put(a);
		}
		return out.toString();
	}

	/** An app's apk: a text body of the app's size naming package and version (the client stores and opens it). */
	static String apk(StandInServer.Request request) throws Exception {
		for (JSONObject app : APPS) {
			if (app.getString("packagename").equals(request.get("packagename", ""))) {
				String line = "package=" + app.getString("packagename") + " versioncode=" + app.getInt("versioncode") + "\n";
				StringBuilder body = new StringBuilder();
				while (body.length() < app.getInt("size")) {
					body.append(line);
				}
				return body.substring(0, app.getInt("size"));
			}
		}
		return null;
	}
}
