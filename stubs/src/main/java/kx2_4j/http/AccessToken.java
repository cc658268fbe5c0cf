/* Stand-in for the Kaixin001 API client "kx2_4j" (not served by any registry). */
package kx2_4j.http;

import kx2_4j.User;

public class AccessToken {
	private String token;
	private String refreshToken;
	private User user;

	public String getToken() {
		return token;
	}

	public String getRefresh_Token() {
		return refreshToken;
	}

	public User getUser() {
		return user;
	}
}
