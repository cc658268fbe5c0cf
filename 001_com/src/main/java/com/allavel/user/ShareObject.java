package com.allavel.user;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One outside account bound to the user (Sina, QQ weibo, Kaixin, Renren, QQ): its type, names and
 * access tokens. Stored in the preferences as the text serializationJSON gives.
 */
public class ShareObject {
	private String sharename;
	private int sharetype;
	private String shareusername;
	private String sharepassword;
	private String access_token;
	private String access_token_secret;
	private String sharecontent;
	private String expireIn;

	public ShareObject() {
	}

	public ShareObject(String sharename, int sharetype) {
		this.sharename = sharename;
		this.sharetype = sharetype;
	}

	public String getSharename() {
		return sharename;
	}

	public void setSharename(String sharename) {
		this.sharename = sharename;
	}

	public int getSharetype() {
		return sharetype;
	}

	public void setSharetype(int sharetype) {
		this.sharetype = sharetype;
	}

	public String getShareusername() {
		return shareusername;
	}

	public void setShareusername(String shareusername) {
		this.shareusername = shareusername;
	}

	public String getSharepassword() {
		return sharepassword;
	}

	public void setSharepassword(String sharepassword) {
		this.sharepassword = sharepassword;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getAccess_token_secret() {
		return access_token_secret;
	}

	public void setAccess_token_secret(String access_token_secret) {
		this.access_token_secret = access_token_secret;
	}

	public String getSharecontent() {
		return sharecontent;
	}

	public void setSharecontent(String sharecontent) {
		this.sharecontent = sharecontent;
	}

	public String getExpireIn() {
		return expireIn;
	}

	public void setExpireIn(String expireIn) {
		this.expireIn = expireIn;
	}

	public String serializationJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("sharename", sharename);
			json.put("sharetype", sharetype);
			json.put("shareusername", shareusername);
			json.put("sharepassword", sharepassword);
			json.put("access_token", access_token);
			json.put("access_token_secret", access_token_secret);
			json.put("sharecontent", sharecontent);
			json.put("expireIn", expireIn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Reads the text serializationJSON wrote; null when it is no such text.
	 */
	public static ShareObject parse(String text) {
		try {
			JSONObject json = new JSONObject(text);
			ShareObject so = new ShareObject(json.optString("sharename", null), json.getInt("sharetype"));
			so.shareusername = json.optString("shareusername", null);
			so.sharepassword = json.optString("sharepassword", null);
			so.access_token = json.optString("access_token", null);
			so.access_token_secret = json.optString("access_token_secret", null);
			so.sharecontent = json.optString("sharecontent", null);
			so.expireIn = json.optString("expireIn", null);
			return so;
		} catch (Exception e) {
			return null;
		}
	}
}
