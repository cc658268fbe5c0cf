/*
 * Stand-in for the app's message service (AppConfig.MESSAGE_URL, actions receive, getdetail, send, reply,
 * del), its poll (MESSAGE_POLL_URL?username=), the friend servlet (FRIEND_SERVLET_URL: check, add, del,
 * select = whom the owner follows, sel_fans = who follows the owner), contact matching
 * (userservice?method=importfriend, hooked in UserEndpoints) and recommendations (recommendUrl: send,
 * per_recommend, wy_recommend, friend_recommend). State is kept in memory per user; the
 * users are UserEndpoints' accounts (whose lock guards this state too), broadcasts are seeded from standin/messages.json. Message and
 * friend bodies are Base64 of JSON both ways; names and texts in them are URL-encoded GBK.
 */
package com.allavel.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageEndpoints {
	static class Message {
		long id;
		int type;
		String from;
		/** "" for a broadcast. */
		String to;
		String text;
		String time;
		/** Users who have fetched it (its recipient, or anyone for a broadcast). */
		final Set<String> readBy = new HashSet<String>();
		final Set<String> deletedBy = new HashSet<String>();
	}

	static final List<Message> MESSAGES = new ArrayList<Message>();
	/** owner -> (followed user -> the name the owner gave them). */
	static final Map<String, Map<String, String>> FRIENDS = new LinkedHashMap<String, Map<String, String>>();
	static final List<JSONObject> RECOMMENDS = new ArrayList<JSONObject>();
	static final int PAGE = 10;
	private static long nextId = 1;

	static void register() {
		synchronized (MESSAGES) {
			if (MESSAGES.isEmpty()) {
				load();
			}
		}
		StandInServer.handle("/message", MessageEndpoints::message);
		StandInServer.handle("/messagepoll", MessageEndpoints::poll);
		StandInServer.handle("/friend", MessageEndpoints::friend);
		StandInServer.handle("/recommend", MessageEndpoints::recommend);
	}

	private static void load() {
		try (InputStream in = MessageEndpoints.class.getResourceAsStream("/standin/messages.json")) {
			JSONArray broadcasts = new JSONObject(StandInServer.read(in)).getJSONArray("broadcasts");
			for (int i = 0; i < broadcasts.length(); i++) {
				JSONObject b = broadcasts.getJSONObject(i);
				add(1, b.getString("from"), "", b.getString("text")).time = b.getString("createTime");
			}
		} catch (Exception e) {
			throw new IllegalStateException("standin/messages.json", e);
		}
	}

	private static Message add(int type, String from, String to, String text) {
		Message m = new Message();
		m.id = nextId++;
		m.type = type;
		m.from = from;
		m.to = to;
		m.text = text;
		m.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		MESSAGES.add(m);
		return m;
	}

	/* ----- messages ----- */

	static String message(StandInServer.Request request) throws Exception {
		JSONObject in = new JSONObject(UserEndpoints.decode(request.body));
		String action = in.optString("action");
		synchronized (UserEndpoints.ACCOUNTS) {
			if (action.equals("receive")) {
				return encode(receive(fromGbk(in.optString("fromuser")), in.optLong("sysmessageid")));
			} else if (action.equals("getdetail")) {
				return encode(detail(fromGbk(in.optString("touser")), fromGbk(in.optString("fromuser")),
						in.optLong("lastmessageid")));
			} else if (action.equals("send") || action.equals("reply")) {
				return send(in);
			} else if (action.equals("del")) {
				return delete(in.optString("fromuser"), in.optString("messageids"));
			}
			return null;
		}
	}

	/** Whether user sees m: a broadcast, or a private message from or to them; and not deleted by them. */
	private static boolean visible(Message m, String user) {
		return !m.deletedBy.contains(user) && (m.type == 1 || m.from.equals(user) || m.to.equals(user));
	}

	private static String partner(Message m, String user) {
		return m.type == 1 || !m.from.equals(user) ? m.from : m.to;
	}

	private static boolean unread(Message m, String user, long lastBroadcast) {
		if (m.type == 1) {
			return m.id > lastBroadcast && !m.readBy.contains(user);
		}
		return m.to.equals(user) && !m.readBy.contains(user);
	}

	/** One row per conversation partner: {fromUser, type, unreadMessageCount, messageCount}. */
	private static JSONArray receive(String user, long lastBroadcast) throws Exception {
		Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
		for (int i = MESSAGES.size() - 1; i >= 0; i--) {
			Message m = MESSAGES.get(i);
			if (!visible(m, user)) {
				continue;
			}
			String key = m.type + ":" + partner(m, user);
			JSONObject row = rows.get(key);
			if (row == null) {
				row = new JSONObject().put("fromUser", gbk(partner(m, user))).put("type", m.type)
						.put("unreadMessageCount", 0).put("messageCount", 0);
				rows.put(key, row);
			}
			row.put("messageCount", row.getInt("messageCount") + 1);
			if (unread(m, user, lastBroadcast)) {
				row.put("unreadMessageCount", row.getInt("unreadMessageCount") + 1);
			}
		}
		return new JSONArray(rows.values());
	}

	/** The conversation of user with partner after lastId, plus partner's broadcasts; marks them read. */
	private static JSONArray detail(String user, String partner, long lastId) throws Exception {
		JSONArray out = new JSONArray();
		for (Message m : MESSAGES) {
			if (m.id <= lastId || !visible(m, user) || !partner(m, user).equals(partner)) {
				continue;
			}
			out.put(new JSONObject().put("id", m.id).put("type", m.type).put("createTime", m.time)
					.put("message", gbk(m.text)).put("fromUser", gbk(m.from)).put("toUser", gbk(m.to))
					.put("status", unread(m, user, 0) ? 0 : 1));
			if (m.type == 1 || m.to.equals(user)) {
				m.readBy.add(user);
			}
		}
		return out;
	}

	/**
	 * send and reply: a private message between two users; a reply in a broadcast conversation goes to
	 * the broadcast's sender and needs the broadcast ("404" once it is gone).
	 */
	private static String send(JSONObject in) throws Exception {
		String from = fromGbk(in.optString("fromuser"));
		String to = fromGbk(in.optString("touser"));
		String text = fromGbk(in.optString("message"));
		boolean broadcast = "1".equals(in.optString("type"));
		Message about = find(in.optLong("broadcastid"));
		if (broadcast && about == null) {
			return "404";
		}
		if (!UserEndpoints.ACCOUNTS.containsKey(from) || text.trim().length() == 0
				|| !(broadcast ? about.from.equals(to) : UserEndpoints.ACCOUNTS.containsKey(to))) {
			return "failed";
		}
		add(0, from, to, text);
		return "ok";
	}

	private static Message find(long id) {
		for (Message m : MESSAGES) {
			if (m.id == id && m.type == 1) {
				return m;
			}
		}
		return null;
	}

	/** Deletes, for user only, the listed messages they can see; answers "ok|" and the ids deleted. */
	private static String delete(String user, String ids) {
		StringBuilder done = new StringBuilder();
		for (String id : ids.split(",")) {
			for (Message m : MESSAGES) {
				if (String.valueOf(m.id).equals(id.trim()) && visible(m, user)) {
					m.deletedBy.add(user);
					done.append(done.length() == 0 ? "" : ";").append(m.id);
				}
			}
		}
		return "ok|" + done;
	}

	/** "0", the number of unread private messages, and "|id" of the newest broadcast not yet read. */
	static String poll(StandInServer.Request request) {
		String user = request.get("username", "");
		int count = 0;
		long broadcast = 0;
		synchronized (UserEndpoints.ACCOUNTS) {
			for (Message m : MESSAGES) {
				if (!visible(m, user) || !unread(m, user, 0)) {
					continue;
				}
				if (m.type == 1) {
					broadcast = m.id;
				} else {
					count++;
				}
			}
		}
		if (count == 0 && broadcast == 0) {
			return "0";
		}
		return broadcast == 0 ? String.valueOf(count) : count + "|" + broadcast;
	}

	/* ----- friends ----- */

	static String friend(StandInServer.Request request) throws Exception {
		JSONObject in = new JSONObject(UserEndpoints.decode(request.body));
		String action = in.optString("action");
		String owner = fromGbk(in.optString("owner"));
		synchronized (UserEndpoints.ACCOUNTS) {
			Map<String, String> mine = following(owner);
			if (action.equals("check")) {
				return String.valueOf(mine.containsKey(fromGbk(in.optString("friend"))));
			} else if (action.equals("add")) {
				String friend = fromGbk(in.optString("friend"));
				if (friend.equals(owner) || !UserEndpoints.ACCOUNTS.containsKey(owner)
						|| !UserEndpoints.ACCOUNTS.containsKey(friend)) {
					return "failed";
				}
				mine.put(friend, fromGbk(in.optString("contactname")));
				return "ok";
			} else if (action.equals("del")) {
				for (String friend : fromGbk(in.optString("friends")).split(",")) {
					mine.remove(friend.trim());
				}
				return "ok";
			} else if (action.equals("select")) {
				return encode(people(owner, new ArrayList<String>(mine.keySet())));
			} else if (action.equals("sel_fans")) {
				List<String> fans = new ArrayList<String>();
				for (Map.Entry<String, Map<String, String>> e : FRIENDS.entrySet()) {
					if (e.getValue().containsKey(owner)) {
						fans.add(e.getKey());
					}
				}
				return encode(people(owner, fans));
			}
			return null;
		}
	}

	static Map<String, String> following(String owner) {
		Map<String, String> mine = FRIENDS.get(owner);
		if (mine == null) {
			mine = new LinkedHashMap<String, String>();
			FRIENDS.put(owner, mine);
		}
		return mine;
	}

	/** The profiles of names, with the name owner gave each of them as "anothername". */
	private static JSONArray people(String owner, List<String> names) throws Exception {
		JSONArray out = new JSONArray();
		for (String name : names) {
			UserEndpoints.Account a = UserEndpoints.ACCOUNTS.get(name);
			String given = following(owner).get(name);
			out.put(new JSONObject().put("fromUser", gbk(name)).put("nickName", gbk(a.nickname))
					.put("anothername", gbk(given == null ? "" : given)).put("userPhoto", a.photo)
					.put("sex", gbk(a.sex)).put("area", gbk((a.province + " " + a.county).trim()))
					.put("signature", gbk(a.signature)).put("profession", gbk(a.profession))
					.put("birthday", a.birthday));
		}
		return out;
	}

	/**
	 * importfriend: form {phones (GBK-encoded JSON array of contactName, phoneNumber "n1,n2,"), username};
	 * each contact gets the account whose phone is one of its numbers: status 3 the user, 2 followed
	 * already, 1 a user, 0 none. The answer is the JSON array URL-encoded in GBK.
	 */
	static String importFriends(StandInServer.Request request) throws Exception {
		String user = request.get("username", "");
		JSONArray contacts = new JSONArray(fromGbk(request.get("phones", "[]")));
		JSONArray out = new JSONArray();
		synchronized (UserEndpoints.ACCOUNTS) {
			for (int i = 0; i < contacts.length(); i++) {
				JSONObject c = contacts.getJSONObject(i);
				String login = "";
				String photo = "";
				for (String number : c.optString("phoneNumber").split(",")) {
					String digits = number.replaceAll("\\D", "");
					for (UserEndpoints.Account a : UserEndpoints.ACCOUNTS.values()) {
						if (login.length() == 0 && digits.length() > 0 && !a.phone.equals("0")
								&& (digits.equals(a.phone) || digits.equals("86" + a.phone))) {
							login = a.name;
							photo = a.photo;
						}
					}
				}
				String status = login.length() == 0 ? "0" : login.equals(user) ? "3"
						: following(user).containsKey(login) ? "2" : "1";
				out.put(new JSONObject().put("contactName", c.optString("contactName"))
						.put("phoneNumber", c.optString("phoneNumber")).put("loginName", login)
						.put("status", status).put("userPhoto", photo));
			}
		}
		return gbk(out.toString());
	}

	/* ----- recommendations ----- */

	/**
	 * ?method=send (JSON body: username and recommendcontent GBK-encoded, assetid, assettype,
	 * assetitemid, idx, showtime) stores one; per_recommend lists the user's own, wy_recommend
	 * everyone's, friend_recommend those of the users the user follows (newest first, PAGE from
	 * "start", below "lastid" when given).
	 */
	static String recommend(StandInServer.Request request) throws Exception {
		String method = request.get("method", "");
		synchronized (UserEndpoints.ACCOUNTS) {
			if (method.equals("send")) {
				JSONObject in = new JSONObject(request.body);
				String user = fromGbk(in.optString("username"));
				JSONObject r = new JSONObject().put("id", RECOMMENDS.size() + 1).put("userId", user)
						.put("recommendContent", fromGbk(in.optString("recommendcontent")))
						.put("assetId", in.optLong("assetid")).put("assetType", in.optString("assettype"))
						.put("assetitemId", in.optString("assetitemid")).put("idx", in.optInt("idx"))
						.put("showTime", in.optString("showtime"))
						.put("recommendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				RECOMMENDS.add(r);
				return "ok";
			}
			String user = fromGbk(request.get("username", ""));
			if (!method.equals("per_recommend") && !method.equals("wy_recommend")
					&& !method.equals("friend_recommend")) {
				return null;
			}
			long lastId = request.getInt("lastid", 0);
			int start = request.getInt("start", 0);
			JSONArray out = new JSONArray();
			int skipped = 0;
			for (int i = RECOMMENDS.size() - 1; i >= 0 && out.length() < PAGE; i--) {
				JSONObject r = RECOMMENDS.get(i);
				String by = r.getString("userId");
				boolean wanted = method.equals("wy_recommend") || (method.equals("per_recommend") ? by.equals(user)
						: following(user).containsKey(by));
				if (!wanted || (lastId > 0 && r.getLong("id") >= lastId) || skipped++ < start) {
					continue;
				}
				out.put(recommendation(r, user));
			}
			return out.toString();
		}
	}

	/** A stored recommendation with its author's profile and its asset's catalogue fields. */
	private static JSONObject recommendation(JSONObject r, String viewer) throws Exception {
		JSONObject out = new JSONObject(r.toString());
		String by = r.getString("userId");
		String given = following(viewer).get(by);
		out.put("userId", gbk(by)).put("recommendContent", gbk(r.getString("recommendContent")))
				.put("anothername", gbk(given == null ? "" : given));
		UserEndpoints.Account a = UserEndpoints.ACCOUNTS.get(by);
		out.put("nickName", gbk(a == null ? "" : a.nickname)).put("sex", gbk(a == null ? "" : a.sex))
				.put("birthday", gbk(a == null ? "" : a.birthday)).put("province", gbk(a == null ? "" : a.province))
				.put("county", gbk(a == null ? "" : a.county)).put("profession", gbk(a == null ? "" : a.profession))
				.put("signature", gbk(a == null ? "" : a.signature)).put("userPhoto", a == null ? "" : a.photo);
		JSONObject asset = CatalogueEndpoints.ASSETS.get(r.getLong("assetId"));
		out.put("assetName", gbk(asset == null ? "" : asset.getString("assetName")))
				.put("category", gbk(asset == null ? "" : asset.getString("category")))
				.put("origin", gbk(asset == null ? "" : asset.optString("origin")))
				.put("total", asset == null ? 0 : asset.getInt("episodes"))
				.put("finished", asset == null ? 0 : asset.getInt("isFinished"))
				.put("assetKey", r.getLong("assetId") + "_" + r.getString("assetType"))
				.put("imageUrl", CatalogueEndpoints.IMAGE_PATH + r.getLong("assetId") + "-s.bmp")
				.put("bigImageUrl", CatalogueEndpoints.IMAGE_PATH + r.getLong("assetId") + ".bmp")
				.put("ipad", 0).put("actionType", 0).put("voteType", 0)
				.put("vote", asset == null ? 0 : CatalogueEndpoints.goodRate(CatalogueEndpoints.VOTES.get(r.getLong("assetId"))));
		return out;
	}

	private static String encode(JSONArray json) {
		return java.util.Base64.getEncoder().encodeToString(json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	private static String gbk(String s) throws Exception {
		return URLEncoder.encode(s, "GBK");
	}

	private static String fromGbk(String s) throws Exception {
		return URLDecoder.decode(s, "GBK");
	}
}
