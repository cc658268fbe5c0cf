/*
 * Stand-in for the app's user service (BaseInterfaceConstants.USERSERVICE_BASEURL, "?method=..."):
 * accounts, their profile fields and their bound share accounts, kept in memory and seeded from
 * standin/users.json. Bodies are Base64 of JSON both ways, as UserInfoCrypto writes and reads them.
 */
package com.allavel.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UserEndpoints {
	/** Accounts by login name. */
	static final Map<String, Account> ACCOUNTS = new LinkedHashMap<String, Account>();
	private static int nextBindingId = 1;

	static class Account {
		String name;
		String password;
		String nickname = "";
		String sex = "";
		String birthday = "";
		String province = "";
		String county = "";
		String profession = "";
		String signature = "";
		String photo = "";
		String phone = "0";
		long fans;
		long attention;
		String autoShare = "";
		String lastLogin = "";
		final List<Binding> bindings = new ArrayList<Binding>();

		Binding binding(int type) {
			for (Binding b : bindings) {
				if (b.type == type) {
					return b;
				}
			}
			return null;
		}
	}

	static class Binding {
		int id;
		int type;
		String shareName;
		String sharePassword;
		String token;
		String secret;
		String expireIn;
	}

	static void register() {
		synchronized (ACCOUNTS) {
			if (ACCOUNTS.isEmpty()) {
				load();
			}
		}
		StandInServer.handle("/userservice", UserEndpoints::answer);
	}

	private static void load() {
		try (InputStream in = UserEndpoints.class.getResourceAsStream("/standin/users.json")) {
			JSONArray users = new JSONArray(StandInServer.read(in));
			for (int i = 0; i < users.length(); i++) {
				JSONObject u = users.getJSONObject(i);
				Account a = new Account();
				a.name = u.getString("login_name");
				a.password = u.getString("password");
				a.nickname = u.optString("nickname");
				a.sex = u.optString("sex");
				a.birthday = u.optString("birthday");
				a.province = u.optString("province");
				a.county = u.optString("county");
				a.profession = u.optString("profession");
				a.signature = u.optString("signature");
				a.photo = u.optString("userPhoto");
				a.phone = u.optString("userPhone", "0");
				a.fans = u.optLong("fansCount");
				a.attention = u.optLong("attentionCount");
				a.autoShare = u.optString("autoShareAction");
				ACCOUNTS.put(a.name, a);
			}
		} catch (Exception e) {
			throw new IllegalStateException("standin/users.json", e);
		}
	}

	static String answer(StandInServer.Request request) throws Exception {
		String method = request.get("method", "");
		synchronized (ACCOUNTS) {
			if (method.equals("upnickname")) {
				return encode(updateField(request));
			}
			if (method.equals("checkbind")) {
				return encode(checkBind(request));
			}
			if (method.equals("importfriend")) {
				return MessageEndpoints.importFriends(request);
			}
			JSONObject in = new JSONObject(decode(request.body));
			JSONObject out;
			if (method.equals("login")) {
				out = login(in);
			} else if (method.equals("register")) {
				out = register(in);
			} else if (method.equals("bind")) {
				out = bind(in);
			} else if (method.equals("autobind")) {
				out = autoBind(in);
			} else if (method.equals("autocreatebind")) {
				out = autoCreateBind(in);
			} else if (method.equals("supplyinfo")) {
				out = supplyInfo(in);
			} else if (method.equals("autoShare")) {
				out = autoShare(in);
			} else if (method.equals("authorize")) {
				out = authorize(in);
			} else if (method.equals("bindphone")) {
				out = bindPhone(in);
			} else if (method.equals("unbindphone")) {
				out = unbindPhone(in);
			} else {
				return null;
			}
			return encode(out);
		}
	}

	/* ----- methods ----- */

	private static JSONObject login(JSONObject in) throws Exception {
		if (!validKey(in)) {
			return result(2, "key");
		}
		Account a = ACCOUNTS.get(in.optString("username"));
		if (a == null) {
			return result(3, "用户不存在");
		}
		if (!a.password.equals(in.optString("password"))) {
			return result(2, "密码错误");
		}
		return loggedIn(a);
	}

	/** Failures answer 0 with the reason, which the app shows. */
	private static JSONObject register(JSONObject in) throws Exception {
		if (!validKey(in)) {
			return result(0, gbk("注册失败"));
		}
		String name = in.optString("username").trim();
		String password = in.optString("password");
		if (name.length() == 0 || password.trim().length() == 0) {
			return result(0, gbk("用户名密码不能为空"));
		}
		if (ACCOUNTS.containsKey(name)) {
			return result(0, gbk("用户名已存在"));
		}
		create(name, password);
		return result(1, gbk("注册成功"));
	}

	/** action 1 binds a share account to usercode, action 2 unbinds the type given. */
	private static JSONObject bind(JSONObject in) throws Exception {
		Account a = ACCOUNTS.get(in.optString("usercode"));
		if (a == null) {
			return result(3, "用户不存在");
		}
		int type = in.optInt("sharetype");
		if ("2".equals(in.optString("action"))) {
			Binding b = a.binding(type);
			if (b == null) {
				return result(2, "未绑定");
			}
			a.bindings.remove(b);
			return result(1, "解绑定成功");
		}
		String shareName = shareName(in);
		Account owner = owner(type, shareName);
		if (owner != null && owner != a) {
			return result(4, "该帐号已被其他用户绑定");
		}
		if (owner == a) {
			return result(2, "您已绑定该帐号");
		}
		Binding old = a.binding(type);
		if (old != null) {
			a.bindings.remove(old);
		}
		addBinding(a, in, shareName);
		return result(1, "绑定成功");
	}

	/** Binds a share account to an existing account (action 0) or to a new one (action 1). */
	private static JSONObject autoBind(JSONObject in) throws Exception {
		if (!validKey(in)) {
			return result(2, "key");
		}
		String name = in.optString("usercode").trim();
		String password = in.optString("password");
		Account a = ACCOUNTS.get(name);
		if (in.optInt("action") == 1) {
			if (a != null || name.length() == 0 || password.trim().length() == 0) {
				return result(2, "用户名已存在");
			}
			a = create(name, password);
		} else if (a == null) {
			return result(3, "用户不存在");
		} else if (!a.password.equals(password)) {
			return result(2, "密码错误");
		}
		bindShare(a, in);
		return loggedIn(a);
	}

	/** Logs in the account a share account is bound to, creating one named after it when none is. */
	private static JSONObject autoCreateBind(JSONObject in) throws Exception {
		if (!validKey(in)) {
			return result(2, "key");
		}
		int type = in.optInt("sharetype");
		String shareName = shareName(in);
		Account a = owner(type, shareName);
		if (a == null) {
			String base = shareName.length() == 0 ? "user" + type : shareName;
			String name = base;
			for (int i = 1; ACCOUNTS.containsKey(name); i++) {
				name = base + "_" + i;
			}
			a = create(name, UUID.randomUUID().toString().substring(0, 8));
			addBinding(a, in, shareName);
		} else {
			updateToken(a.binding(type), in);
		}
		return loggedIn(a);
	}

	/** The first login with a share account: code 3 while no account has it bound. */
	private static JSONObject checkBind(StandInServer.Request request) throws Exception {
		int type = request.getInt("sharetype", 0);
		String shareName = request.get("userId", request.get("sharename", ""));
		Account a = owner(type, shareName);
		if (a == null) {
			a = owner(type, request.get("sharename", ""));
		}
		if (a == null) {
			return result(3, gbk("用户不存在"));
		}
		Binding b = a.binding(type);
		if (request.get("access_token", "").length() > 0) {
			b.token = request.get("access_token");
			b.secret = request.get("access_token_secret", "");
			b.expireIn = request.get("sina_access_expireIn", b.expireIn);
		}
		return loggedIn(a);
	}

	/**
	 * Creates the account the user chose after a share login (username, nickname, sex GBK-encoded);
	 * without a password one is made for it.
	 */
	private static JSONObject supplyInfo(JSONObject in) throws Exception {
		if (!validKey(in)) {
			return result(2, gbk("完善个人信息失败"));
		}
		String name = fromGbk(in.optString("username")).trim();
		String password = in.optString("password");
		if (name.length() == 0) {
			return result(2, gbk("用户名不能为空"));
		}
		if (password.trim().length() == 0) {
			password = UUID.randomUUID().toString().substring(0, 8);
		}
		if (ACCOUNTS.containsKey(name)) {
			return result(2, gbk("用户名已存在"));
		}
		int type = in.optInt("sharetype");
		String shareName = shareName(in);
		if (owner(type, shareName) != null) {
			return result(4, gbk("该帐号已被其他用户绑定"));
		}
		Account a = create(name, password);
		a.nickname = fromGbk(in.optString("nickname"));
		a.sex = fromGbk(nullToEmpty(in.optString("sex")));
		a.birthday = nullToEmpty(in.optString("birthday"));
		addBinding(a, in, shareName);
		return loggedIn(a);
	}

	private static JSONObject autoShare(JSONObject in) throws Exception {
		Account a = ACCOUNTS.get(in.optString("username"));
		if (a == null) {
			return result(3, "用户不存在");
		}
		a.autoShare = in.optString("autoshareaction");
		return result(1, "ok");
	}

	/** Renews the token of the share account after a new authorization. */
	private static JSONObject authorize(JSONObject in) throws Exception {
		int type = in.optInt("sharetype");
		String shareName = shareName(in);
		Account a = ACCOUNTS.get(in.optString("usercode"));
		if (a == null) {
			a = owner(type, shareName);
		}
		if (a == null) {
			return result(0, gbk("用户不存在"));
		}
		Binding b = a.binding(type);
		if (b == null) {
			Account owner = owner(type, shareName);
			if (owner != null) {
				return result(4, gbk("该帐号已被其他用户绑定"));
			}
			addBinding(a, in, shareName);
		} else {
			b.shareName = shareName;
			updateToken(b, in);
		}
		return result(1, gbk("ok"));
	}

	/** {username, userphone}: an 11-digit number no other account has. */
	private static JSONObject bindPhone(JSONObject in) throws Exception {
		Account a = ACCOUNTS.get(in.optString("username"));
		if (a == null) {
			return result(3, "用户不存在");
		}
		String phone = in.optString("userphone");
		if (!phone.matches("1[0-9]{10}")) {
			return result(2, "手机号码不正确");
		}
		for (Account other : ACCOUNTS.values()) {
			if (other != a && other.phone.equals(phone)) {
				return result(2, "该手机号码已被绑定");
			}
		}
		a.phone = phone;
		return result(1, "ok");
	}

	private static JSONObject unbindPhone(JSONObject in) throws Exception {
		Account a = ACCOUNTS.get(in.optString("username"));
		if (a == null) {
			return result(3, "用户不存在");
		}
		if (!a.phone.equals(in.optString("userphone"))) {
			return result(2, "未绑定该手机号码");
		}
		a.phone = "0";
		return result(1, "ok");
	}

	/** Form {username, content, type}, each URL-encoded GBK; type names the profile field. */
	private static JSONObject updateField(StandInServer.Request request) throws Exception {
		String name = fromGbk(request.get("username", ""));
		String content = fromGbk(request.get("content", ""));
		String type = fromGbk(request.get("type", ""));
		Account a = ACCOUNTS.get(name);
		if (a == null) {
			return result(2, gbk("用户不存在"));
		}
		if (type.equals("nickname")) {
			a.nickname = content;
		} else if (type.equals("sex")) {
			a.sex = content;
		} else if (type.equals("birthday")) {
			a.birthday = content;
		} else if (type.equals("signature")) {
			a.signature = content;
		} else if (type.equals("profession")) {
			a.profession = content;
		} else {
			return result(2, gbk("修改失败"));
		}
		return result(1, gbk("修改成功"));
	}

	/* ----- helpers ----- */

	private static Account create(String name, String password) {
		Account a = new Account();
		a.name = name;
		a.password = password;
		ACCOUNTS.put(name, a);
		return a;
	}

	/** The share account's name: the Weibo uid when one is sent, else shareusername. */
	private static String shareName(JSONObject in) {
		String uid = in.optString("weibo_uid");
		return uid.length() > 0 ? uid : in.optString("shareusername");
	}

	private static Account owner(int type, String shareName) {
		for (Account a : ACCOUNTS.values()) {
			Binding b = a.binding(type);
			if (b != null && b.shareName.equals(shareName)) {
				return a;
			}
		}
		return null;
	}

	private static void bindShare(Account a, JSONObject in) {
		int type = in.optInt("sharetype");
		Binding old = a.binding(type);
		if (old != null) {
			a.bindings.remove(old);
		}
		addBinding(a, in, shareName(in));
	}

	private static void addBinding(Account a, JSONObject in, String shareName) {
		Binding b = new Binding();
		b.id = nextBindingId++;
		b.type = in.optInt("sharetype");
		b.shareName = shareName;
		b.sharePassword = in.optString("sharepassword");
		updateToken(b, in);
		a.bindings.add(b);
	}

	private static void updateToken(Binding b, JSONObject in) {
		b.token = in.optString("access_token");
		b.secret = in.optString("access_token_secret");
		b.expireIn = in.optString("expireIn");
	}

	/** The reply to a successful login: the account, its profile and its bindings. */
	private static JSONObject loggedIn(Account a) throws Exception {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		JSONObject out = result(1, "");
		out.put("autoShareAction", a.autoShare);
		out.put("login_name", a.name);
		out.put("password", a.password);
		out.put("lastlogin_time", a.lastLogin.length() == 0 ? now : a.lastLogin);
		out.put("userPhoto", a.photo);
		out.put("userPhone", a.phone);
		out.put("nickname", utf8(a.nickname));
		out.put("sex", utf8(a.sex));
		out.put("birthday", a.birthday);
		out.put("province", utf8(a.province));
		out.put("county", utf8(a.county));
		out.put("profession", utf8(a.profession));
		out.put("signature", utf8(a.signature));
		out.put("fansCount", a.fans);
		out.put("attentionCount", a.attention);
		JSONArray list = new JSONArray();
		for (Binding b : a.bindings) {
			JSONObject o = new JSONObject();
			o.put("id", String.valueOf(b.id));
			o.put("shareName", b.shareName);
			o.put("sharePassword", b.sharePassword);
			o.put("shareType", String.valueOf(b.type));
			o.put("access_token", b.token);
			o.put("access_token_secret", b.secret);
			o.put("expireIn", b.expireIn);
			o.put("userCode", a.name);
			list.put(o);
		}
		out.put("loginBindList", list);
		a.lastLogin = now;
		return out;
	}

	private static JSONObject result(int code, String message) throws Exception {
		JSONObject out = new JSONObject();
		out.put("resultCode", String.valueOf(code));
		out.put("message", message);
		return out;
	}

	/**
	 * The key the app signs with: MD5 hex of currenttime + packagename + today's yyyyMMdd.
	 */
	static boolean validKey(JSONObject in) throws Exception {
		String value = in.optString("currenttime") + in.optString("packagename")
				+ new SimpleDateFormat("yyyyMMdd").format(new Date());
		byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString().equals(in.optString("key"));
	}

	private static String nullToEmpty(String s) {
		return "null".equals(s) ? "" : s;
	}

	private static String gbk(String s) throws Exception {
		return URLEncoder.encode(s, "GBK");
	}

	private static String utf8(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static String fromGbk(String s) throws Exception {
		return URLDecoder.decode(s, "GBK");
	}

	static String encode(JSONObject json) {
		return java.util.Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
	}

	static String decode(String body) {
		return new String(java.util.Base64.getMimeDecoder().decode(body.trim()), StandardCharsets.UTF_8);
	}
}
