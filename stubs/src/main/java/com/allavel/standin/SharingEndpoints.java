/*
 * Stand-in for the cloud-share server: each user's bound devices (cloudshare.jsp, actions list, bind and
 * unbind, signed with key = MD5 hex of usercode [+ token] + today's yyyyMMdd) and the push of a video to a
 * device (push.jsp). The devices that exist are read from standin/devices.json; bindings and pushes are
 * kept in memory.
 */
package com.allavel.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SharingEndpoints {
	/** The devices that exist, by machine code (token). */
	static final Map<String, JSONObject> DEVICES = new LinkedHashMap<String, JSONObject>();
	/** Machine codes bound, by user code, in the order they were bound. */
	public static final Map<String, List<String>> BOUND = new ConcurrentHashMap<String, List<String>>();
	/** Pushes received, as their form fields. */
	public static final List<Map<String, String>> PUSHES = new CopyOnWriteArrayList<Map<String, String>>();

	static synchronized void register() {
		if (DEVICES.isEmpty()) {
			try {
				InputStream in = SharingEndpoints.class.getResourceAsStream("/standin/devices.json");
				JSONArray devices = new JSONArray(StandInServer.read(in));
				in.close();
				for (int i = 0; i < devices.length(); i++) {
					DEVICES.put(devices.getJSONObject(i).getString("token"), devices.getJSONObject(i));
				}
			} catch (Exception e) {
				throw new IllegalStateException("standin/devices.json", e);
			}
		}
		StandInServer.handle("/webservice/cloudshare.jsp", SharingEndpoints::cloudShare);
		StandInServer.handle("/webservice/push.jsp", SharingEndpoints::push);
	}

	static String cloudShare(StandInServer.Request r) throws Exception {
		String user = r.get("usercode", "");
		String token = r.get("token", "").toLowerCase();
		String action = r.get("action", "");
		boolean list = "list".equals(action);
		if (user.length() == 0 || !key(list ? user : user + r.get("token", "")).equals(r.get("key"))) {
			return list ? "[]" : status(3, "校验失败");
		}
		List<String> bound = BOUND.computeIfAbsent(user, u -> new CopyOnWriteArrayList<String>());
		if (list) {
			JSONArray out = new JSONArray();
			for (String code : bound) {
				out.put(DEVICES.get(code));
			}
			return out.toString();
		} else if ("bind".equals(action)) {
			if (!DEVICES.containsKey(token)) {
				return status(2, "机器码不存在");
			}
			if (bound.contains(token)) {
				return status(1, "该设备已绑定");
			}
			bound.add(token);
			return status(0, "绑定成功");
		} else if ("unbind".equals(action)) {
			return bound.remove(token) ? status(0, "ok") : status(1, "该设备未绑定");
		}
		return null;
	}

	static String push(StandInServer.Request r) throws Exception {
		JSONObject device = DEVICES.get(r.get("token", "").toLowerCase());
		if (device == null) {
			return status(1, "云设备不存在");
		}
		PUSHES.add(new LinkedHashMap<String, String>(r.params));
		// the app sends the name URL-encoded (UTF-8) inside the form
		return status(0, "已推送到" + device.getString("model") + ":" + StandInServer.decode(r.get("videoname", "")));
	}

	private static String status(int status, String message) throws Exception {
		return new JSONObject().put("status", status).put("message", message).toString();
	}

	/** StringUtils2.generateKey: MD5 hex of the value followed by today's yyyyMMdd. */
	private static String key(String value) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(
				(value + new SimpleDateFormat("yyyyMMdd").format(new Date())).getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
