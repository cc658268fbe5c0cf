/*
 * Stand-in for the servers the players reach themselves: the live channels (tvChannel.jsp: the channel list,
 * and one channel's sources for a tvcode signed with its key) from standin/live.json, and the media files the
 * play urls name (the file type's header and a body made from the path; the players' redirect lookup reads them).
 */
package com.allavel.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayerEndpoints {
	static JSONObject live;

	static synchronized void register() {
		if (live == null) {
			try {
				InputStream in = PlayerEndpoints.class.getResourceAsStream("/standin/live.json");
				live = new JSONObject(StandInServer.read(in));
				in.close();
			} catch (Exception e) {
				throw new IllegalStateException("standin/live.json: " + e, e);
			}
		}
		StandInServer.handle("/webservice/live/tvChannel.jsp", PlayerEndpoints::tvChannel);
		StandInServer.handle(".flv", PlayerEndpoints::media);
		StandInServer.handle(".mp4", PlayerEndpoints::media);
	}

	/**
	 * Without tvcode: [{tvcode, tvname}] of every channel. With tvcode and key (md5 of tvcode + today's
	 * yyyyMMdd): {tvcode, tvname, playurllist: [{id, width, height, bitrate, playurl, referer, videotype,
	 * isRealfilepath}]}; an unknown channel or a wrong key gives [].
	 */
	static String tvChannel(StandInServer.Request request) throws Exception {
		JSONArray channels = live.getJSONArray("channels");
		String tvcode = request.get("tvcode");
		if (tvcode == null) {
			JSONArray list = new JSONArray();
			for (int i = 0; i < channels.length(); i++) {
				list.put(new JSONObject().put("tvcode", channels.getJSONObject(i).getString("tvcode"))
						.put("tvname", channels.getJSONObject(i).getString("tvname")));
			}
			return list.toString();
		}
		String key = SettingsEndpoints.md5(tvcode + new SimpleDateFormat("yyyyMMdd").format(new Date()));
		for (int i = 0; i < channels.length(); i++) {
			JSONObject channel = channels.getJSONObject(i);
			if (!channel.getString("tvcode").equals(tvcode) || !key.equals(request.get("key"))) {
				continue;
			}
			JSONArray playurls = new JSONArray();
			JSONArray sources = channel.getJSONArray("sources");
			for (int j = 0; j < sources.length(); j++) {
				JSONObject source = sources.getJSONObject(j);
				playurls.put(new JSONObject().put("id", source.getLong("id")).put("width", source.getInt("width"))
						.put("height", source.getInt("height")).put("bitrate", source.getInt("bitrate"))
						.put("playurl", live.getString("media") + tvcode + "_" + source.getLong("id") + "."
								+ source.getString("videotype"))
						.put("referer", live.getString("media")).put("videotype", source.getString("videotype"))
						.put("isRealfilepath", 1));
			}
			return new JSONObject().put("tvcode", tvcode).put("tvname", channel.getString("tvname"))
					.put("playurllist", playurls).toString();
		}
		return "[]";
	}

	/**
	 * A media file under /media/: the header of its type (FLV header, MP4 ftyp box) and a body made from its
	 * path (the path's md5 repeated 16 to 79 times), so that each chapter and episode differs in bytes and size.
	 */
	static String media(StandInServer.Request request) throws Exception {
		if (!request.path.contains("/media/")) {
			return null;
		}
		String md5 = SettingsEndpoints.md5(request.path);
		StringBuilder body = new StringBuilder(request.path.endsWith(".flv")
				? "FLV\u0001\u0005\u0000\u0000\u0000\u0009\u0000\u0000\u0000\u0000"
				: "\u0000\u0000\u0000\u0018ftypisom\u0000\u0000\u0002\u0000isommp41");
		for (int i = 16 + Integer.parseInt(md5.substring(0, 2), 16) % 64; i > 0; i--) {
			body.append(md5);
		}
		return body.toString();
	}
}
