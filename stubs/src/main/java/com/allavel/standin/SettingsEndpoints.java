/*
 * Stand-in for the servers of the settings, about, help, feedback and game centre screens and of the
 * update check: the service routes (serviceconfig.jsp), invite codes (i.jsp), feedback (complain.jsp),
 * the connection-check targets (test.jsp, stat.jsp), the library update list and its jar
 * (update_kslibs.jsp, kscat.jar), and the game list page with its apks. Seeded from standin/settings.json;
 * invites and feedback are kept in memory.
 */
package com.allavel.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettingsEndpoints {
	static final String GAME_BASE = "http://w.videoportal.example/ksapps/game/";
	static final String LIB_BASE = "http://update.example/ksapps/kslibs/";

	static JSONObject data;
	/** Invite code used, by the token of the device that entered it. */
	public static final Map<String, String> INVITED = new ConcurrentHashMap<String, String>();
	/** Feedback received, as the decoded JSON objects. */
	public static final List<JSONObject> FEEDBACK = new CopyOnWriteArrayList<JSONObject>();
	/** Reports received by stat.jsp. */
	static int statHits;

	static synchronized void register() {
		if (data == null) {
			try {
				InputStream in = SettingsEndpoints.class.getResourceAsStream("/standin/settings.json");
				data = new JSONObject(StandInServer.read(in));
				in.close();
			} catch (Exception e) {
				throw new IllegalStateException("standin/settings.json", e);
			}
		}
		StandInServer.handle("/webservice/serviceconfig.jsp", SettingsEndpoints::serviceConfig);
		StandInServer.handle("/ksapps/kslog/i.jsp", SettingsEndpoints::invite);
		StandInServer.handle("/webservice/complain.jsp", SettingsEndpoints::complain);
		StandInServer.handle("/test.jsp", r -> "ok " + r.get("sourceUrl", "") + " hd=" + r.getInt("hd", 0));
		StandInServer.handle("/webservice/stat.jsp", r -> String.valueOf(++statHits));
		StandInServer.handle("/ksapps/update_kslibs.jsp", SettingsEndpoints::libs);
		StandInServer.handle("/ksapps/kslibs/kscat.jar", r -> libContent("kscat.jar"));
		StandInServer.handle("/ksapps/game/gamelist.jsp", SettingsEndpoints::gameList);
		StandInServer.handle("/ksapps/game/download.jsp", SettingsEndpoints::gameApk);
	}

	/** The service routes: DOCUMENT/serviceconfig/service/{name,entrance,status}. */
	static String serviceConfig(StandInServer.Request request) throws Exception {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DOCUMENT><serviceconfig>");
		JSONArray services = data.getJSONArray("services");
		for (int i = 0; i < services.length(); i++) {
			JSONObject s = services.getJSONObject(i);
			xml.append("<service><name>").append(s.getString("name")).append("</name><entrance>")
					.append(s.getString("entrance")).append("</entrance><status>").append(s.getInt("status"))
					.append("</status></service>");
		}
		return xml.append("</serviceconfig></DOCUMENT>").toString();
	}

	/**
	 * An invite code (ic, the inviting device's token) entered on the device with token: each device may
	 * enter one code, not its own. resultcode 1 accepted, 2 already entered, 0 refused.
	 */
	static String invite(StandInServer.Request request) throws Exception {
		JSONObject answer = new JSONObject();
		String ic = request.get("ic", "0");
		String token = request.get("token", "0");
		long inviter;
		try {
			inviter = Long.parseLong(ic);
		} catch (NumberFormatException e) {
			inviter = 0;
		}
		if (!"invite".equals(request.get("action"))) {
			answer.put("resultcode", 0).put("resultmsg", "未知操作");
		} else if (inviter <= 0) {
			answer.put("resultcode", 0).put("resultmsg", "邀请码无效");
		} else if (ic.equals(token)) {
			answer.put("resultcode", 0).put("resultmsg", "不能填写自己的邀请码");
		} else if (INVITED.putIfAbsent(token, ic) != null) {
			answer.put("resultcode", 2).put("resultmsg", "已填写过邀请码");
		} else {
			int count = 0;
			for (String used : INVITED.values()) {
				if (used.equals(ic)) {
					count++;
				}
			}
			answer.put("resultcode", 1).put("resultmsg", "邀请成功，该好友已邀请" + count + "人");
		}
		return answer.toString();
	}

	/** Feedback: the body is Base64 of a JSON object; its text (complaincontent) is URL-encoded UTF-8. */
	static String complain(StandInServer.Request request) throws Exception {
		JSONObject answer = new JSONObject();
		JSONObject feedback;
		try {
			feedback = new JSONObject(new String(Base64.getMimeDecoder().decode(request.body.trim()), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return answer.put("resultcode", 0).put("resultmsg", "反馈格式错误").toString();
		}
		String content = URLDecoder.decode(feedback.optString("complaincontent"), "UTF-8").trim();
		int type = feedback.optInt("complaintype");
		if (content.length() == 0) {
			answer.put("resultcode", 0).put("resultmsg", "反馈内容为空");
		} else if (type < 1 || type > 5) {
			answer.put("resultcode", 0).put("resultmsg", "反馈类型无效");
		} else if (feedback.optString("appcode").length() == 0) {
			answer.put("resultcode", 0).put("resultmsg", "缺少应用代码");
		} else {
			FEEDBACK.add(feedback);
			answer.put("resultcode", 1).put("resultmsg", "感谢您的反馈，编号" + FEEDBACK.size());
		}
		return answer.toString();
	}

	/** The libraries for the app version: [{libname, valid, libmd5, liburl}]. */
	static String libs(StandInServer.Request request) throws Exception {
		JSONArray answer = new JSONArray();
		JSONArray libs = data.getJSONArray("libs");
		for (int i = 0; i < libs.length(); i++) {
			JSONObject lib = libs.getJSONObject(i);
			String name = lib.getString("libname");
			answer.put(new JSONObject().put("libname", name).put("valid", lib.getBoolean("valid"))
					.put("libmd5", md5(libContent(name))).put("liburl", LIB_BASE + name));
		}
		return answer.toString();
	}

	/** A library's bytes (plain text here), as long as the data set says. */
	static String libContent(String name) throws Exception {
		JSONArray libs = data.getJSONArray("libs");
		for (int i = 0; i < libs.length(); i++) {
			JSONObject lib = libs.getJSONObject(i);
			if (lib.getString("libname").equals(name)) {
				return filler(name + "\n", lib.getInt("size"));
			}
		}
		return null;
	}

	/**
	 * The game list page: one "downloadapp@name=..|url=..|logo=..|category=.." link a game, optionally
	 * only the games of one category.
	 */
	static String gameList(StandInServer.Request request) throws Exception {
		String category = request.get("category", "");
		StringBuilder html = new StringBuilder("<html><body><ul>");
		for (JSONObject game : games()) {
			if (category.length() > 0 && !category.equals(game.getString("category"))) {
				continue;
			}
			int id = game.getInt("id");
			String name = game.getString("name");
			html.append("<li><a href=\"downloadapp@name=").append(URLEncoder.encode(name, "UTF-8"))
					.append("|url=").append(GAME_BASE).append("download.jsp?id=").append(id)
					.append("|logo=").append(GAME_BASE).append("images/").append(id).append(".bmp")
					.append("|category=").append(game.getString("category")).append("\">")
					.append(name).append("</a></li>");
		}
		return html.append("</ul></body></html>").toString();
	}

	/** A game's apk (plain text bytes of the size the data set gives). */
	static String gameApk(StandInServer.Request request) throws Exception {
		int id = request.getInt("id", 0);
		for (JSONObject game : games()) {
			if (game.getInt("id") == id) {
				return filler("package=" + game.getString("package") + "\n", game.getInt("size"));
			}
		}
		return null;
	}

	static List<JSONObject> games() throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray games = data.getJSONArray("games");
		for (int i = 0; i < games.length(); i++) {
			list.add(games.getJSONObject(i));
		}
		return list;
	}

	static String filler(String line, int size) {
		StringBuilder text = new StringBuilder(size);
		while (text.length() < size) {
			text.append(line);
		}
		text.setLength(size);
		return text.toString();
	}

	static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
