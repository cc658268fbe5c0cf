/* Stand-in for the Tencent Weibo client "qq" (not served by any registry): answers from what it is given, no network. */
package qq;

import java.util.ArrayList;
import java.util.List;

import qq.entity.User;

/**
 * The verifier from the authorize page becomes the access token and the user id; messages sent
 * are kept in MESSAGES, follows in FRIENDS.
 */
public class QQWeibo {
	public static long resultCode;

	public static final List<String> MESSAGES = new ArrayList<String>();
	public static final List<String> FRIENDS = new ArrayList<String>();

	private final String customKey;
	private String accessToken;
	private String accessTokenSecret;

	public QQWeibo(String customKey, String customSecret) {
		this.customKey = customKey;
	}

	public String getCustomKey() {
		return customKey;
	}

	public String getRequestToken() {
		return "http://open.t.qq.example/cgi-bin/authorize?oauth_consumer_key=" + customKey
				+ "&oauth_callback=http://www.callback-site.example";
	}

	public void getAccessToken(String verifier) {
		accessToken = verifier;
		accessTokenSecret = verifier;
	}

	public String getAccess_token() {
		return accessToken;
	}

	public void setAccess_token(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccess_token_secret() {
		return accessTokenSecret;
	}

	public void setAccess_token_secret(String accessTokenSecret) {
		this.accessTokenSecret = accessTokenSecret;
	}

	public String getUserId() {
		return accessToken;
	}

	public User getUser() {
		return accessToken == null ? null : new User(accessToken);
	}

	public boolean publishMsg(String text, String imagePath) {
		return keep(MESSAGES, imagePath == null ? text : text + " " + imagePath);
	}

	public boolean createfriends(String uid) {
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
