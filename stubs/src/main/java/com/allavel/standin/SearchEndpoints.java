/*
 * Stand-in for the check-in service that CheckInActivity and CheckInMethods call: the check-ins of an
 * asset item (sign/signlist.jsp), posting one (sign/sign.jsp) and answering one (sign/comment.jsp).
 * Seeded from standin/checkins.json; posts and answers are kept in memory. The search itself is the
 * catalogue's Solr select (CatalogueEndpoints).
 */
package com.allavel.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchEndpoints {
	static final String PHOTO = "http://w.video-site.example/images/user-";

	static class CheckIn {
		long uid;
		long assetId;
		long itemId;
		String userName;
		String content;
		String createTime;
		final List<String> answers = new ArrayList<String>();
	}

	/** Every check-in, oldest first; a check-in's uid is its place in this list plus one. */
	static final List<CheckIn> CHECKINS = new ArrayList<CheckIn>();

	static synchronized void register() {
		if (CHECKINS.isEmpty()) {
			load();
		}
		StandInServer.handle("/sign/signlist.jsp", SearchEndpoints::signList);
		StandInServer.handle("/sign/sign.jsp", SearchEndpoints::sign);
		StandInServer.handle("/sign/comment.jsp", SearchEndpoints::comment);
	}

	static void load() {
		try {
			InputStream in = SearchEndpoints.class.getResourceAsStream("/standin/checkins.json");
			JSONArray seed = new JSONObject(StandInServer.read(in)).getJSONArray("checkins");
			in.close();
			for (int i = 0; i < seed.length(); i++) {
				JSONObject c = seed.getJSONObject(i);
				add(c.getLong("assetid"), c.getLong("itemid"), c.getString("username"), c.getString("content"),
						c.getString("createtime"));
			}
		} catch (Exception e) {
			throw new IllegalStateException("standin/checkins.json: " + e, e);
		}
	}

	static CheckIn add(long assetId, long itemId, String userName, String content, String createTime) {
		CheckIn c = new CheckIn();
		c.uid = CHECKINS.size() + 1;
		c.assetId = assetId;
		c.itemId = itemId;
		c.userName = userName;
		c.content = content;
		c.createTime = createTime;
		CHECKINS.add(c);
		return c;
	}

	/** signlist.jsp?assetid=&itemid=&rows=&start=: that item's check-ins, newest first. */
	static String signList(StandInServer.Request request) throws Exception {
		long assetId = CatalogueEndpoints.toLong(request.get("assetid", ""), -1);
		long itemId = CatalogueEndpoints.toLong(request.get("itemid", ""), 0);
		int start = Math.max(request.getInt("start", 0), 0);
		int rows = request.getInt("rows", 20);
		JSONArray list = new JSONArray();
		int found = 0;
		synchronized (CHECKINS) {
			for (int i = CHECKINS.size() - 1; i >= 0; i--) {
				CheckIn c = CHECKINS.get(i);
				if (c.assetId != assetId || c.itemId != itemId) {
					continue;
				}
				if (found >= start && found < start + rows) {
					JSONObject row = new JSONObject();
					row.put("uid", c.uid);
					row.put("username", c.userName);
					row.put("userphoto", PHOTO + c.userName + ".bmp");
					row.put("createtime", c.createTime);
					row.put("content", c.content);
					row.put("answers", c.answers.size());
					list.put(row);
				}
				found++;
			}
		}
		return new JSONObject().put("signList", list).toString();
	}

	/**
	 * sign.jsp (POST assetid, itemid, username, content): 0 posted, 4 no such user, 1 no text, 2 the
	 * user's last check-in on that item says the same.
	 */
	static String sign(StandInServer.Request request) {
		String userName = request.get("username", "").trim();
		String content = request.get("content", "").trim();
		if (!UserEndpoints.ACCOUNTS.containsKey(userName)) {
			return "4";
		}
		if (content.length() == 0) {
			return "1";
		}
		long assetId = CatalogueEndpoints.toLong(request.get("assetid", ""), -1);
		long itemId = CatalogueEndpoints.toLong(request.get("itemid", ""), 0);
		synchronized (CHECKINS) {
			for (int i = CHECKINS.size() - 1; i >= 0; i--) {
				CheckIn c = CHECKINS.get(i);
				if (c.assetId == assetId && c.itemId == itemId && c.userName.equals(userName)) {
					if (c.content.equals(content)) {
						return "2";
					}
					break;
				}
			}
			add(assetId, itemId, userName, content, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		}
		return "0";
	}

	/** comment.jsp?uid=&username=&comment=: an answer to check-in uid by username: 9 kept, 10 no such check-in. */
	static String comment(StandInServer.Request request) {
		long uid = CatalogueEndpoints.toLong(request.get("uid", ""), 0);
		String comment = request.get("comment", "").trim();
		synchronized (CHECKINS) {
			if (uid < 1 || uid > CHECKINS.size() || comment.length() == 0) {
				return "10";
			}
			CheckIn c = CHECKINS.get((int) uid - 1);
			if (!c.userName.equals(request.get("username", ""))) {
				return "10";
			}
			c.answers.add(comment);
		}
		return "9";
	}
}
