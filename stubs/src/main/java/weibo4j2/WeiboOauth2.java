/* Stand-in for the weibo4j2 Sina Weibo OAuth2 client (not served by any registry): answers from what it is given, no network. */
package weibo4j2;

import java.util.ArrayList;
import java.util.List;

import weibo4j2.http.AccessToken2;
import weibo4j2.model.Status;
import weibo4j2.model.User;

/**
 * The authorize page redirects to the callback with the code; the code becomes the token and the
 * user id. Statuses sent are kept in STATUSES, follows in FRIENDS.
 */
public class WeiboOauth2 {
	public static String token;
	public static String userId;
	public static long resultCode;

	public static final List<Status> STATUSES = new ArrayList<Status>();
	public static final List<String> FRIENDS = new ArrayList<String>();

	/** Seconds a token lasts. */
	private static final String EXPIRE_IN = "86400";

	public void setToken(String token) {
		WeiboOauth2.token = token;
	}

	public String getRequestToken() {
		return "http://api.weibo.example/oauth2/authorize?response_type=code&redirect_uri=http://www.callback-site.example";
	}

	public AccessToken2 getAccessToken(String code) {
		if (code == null || code.length() == 0) {
			return null;
		}
		token = code;
		userId = code;
		return new AccessToken2(code, EXPIRE_IN, new User(code));
	}

	public User showUser(String uid) {
		return uid == null ? null : new User(uid);
	}

	public User createfriends(String uid) {
		if (token == null) {
			return null;
		}
		synchronized (FRIENDS) {
			FRIENDS.add(uid);
		}
		resultCode = 0;
		return new User(uid);
	}

	public Status publishMsg(String text, String imagePath) {
		if (token == null) {
			return null;
		}
		Status status = new Status(text, imagePath);
		synchronized (STATUSES) {
			STATUSES.add(status);
		}
		resultCode = 0;
		return status;
	}
}
