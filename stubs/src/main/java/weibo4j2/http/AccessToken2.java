/* Stand-in for the weibo4j2 Sina Weibo OAuth2 client (not served by any registry): answers from what it is given, no network. */
package weibo4j2.http;

import weibo4j2.model.User;

public class AccessToken2 {
	private final String accessToken;
	private final String expireIn;
	private final User user;

	public AccessToken2(String accessToken, String expireIn, User user) {
		this.accessToken = accessToken;
		this.expireIn = expireIn;
		this.user = user;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getExpireIn() {
		return expireIn;
	}

	public User getUser() {
		return user;
	}
}
