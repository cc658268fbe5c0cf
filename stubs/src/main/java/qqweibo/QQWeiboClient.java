/* Stand-in for the Tencent Weibo client "qqweibo" (not served by any registry): answers from what it is given, no network. */
package qqweibo;

import java.util.ArrayList;
import java.util.List;

import qqweibo.model.QQUserInfo;

/** The user id is the access token; messages sent are kept in MESSAGES, follows in FRIENDS. */
public class QQWeiboClient {
	public static long resultCode;

	public static final List<String> MESSAGES = new ArrayList<String>();
	public static final List<String> FRIENDS = new ArrayList<String>();

	private String customKey;
	private final String customSecret;
	private String accessToken;
	private String accessTokenSecret;

	public QQWeiboClient(String customKey, String customSecret) {
		this.customKey = customKey;
		this.customSecret = customSecret;
	}

	public void setCustomKey(String customKey) {
		this.customKey = customKey;
	}

	public String fetchCustomSecret() {
		return customSecret;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessTokenSecret() {
		return accessTokenSecret;
	}

	public void setAccessTokenSecret(String accessTokenSecret) {
		this.accessTokenSecret = accessTokenSecret;
	}

	public String fetchUid() {
		return accessToken;
	}

	public QQUserInfo getUserInfo() {
		return accessToken == null ? null : new QQUserInfo(accessToken);
	}

	public boolean publish(String text, String imagePath) {
		return keep(MESSAGES, imagePath == null ? text : text + " " + imagePath);
	}

	public boolean createFriend(String uid) {
		return keep(FRIENDS, uid);
	}

	private boolean keep(List<String> list, String item) {
		if (accessToken == null) {
			return false;
		}
		synchronized (list) {
			list.add(item);
		}
		resultCode = 0;
		return true;
	}
}
