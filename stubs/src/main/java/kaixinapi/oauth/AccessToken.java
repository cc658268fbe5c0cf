/* Stand-in for the Kaixin001 API client "kaixinapi" (not served by any registry): answers from what it is given, no network. */
package kaixinapi.oauth;

import kaixinapi.KaixinUser;

public class AccessToken {
	private final String token;
	private String scope;
	private KaixinUser user;

	public AccessToken(String token, String scope) {
		this.token = token;
		this.scope = scope;
	}

	public String getToken() {
		return token;
	}

	/** The stand-in's tokens do not expire, so the token renews itself. */
	public String getRefresh_Token() {
		return token;
	}

	public KaixinUser getUser() {
		return user;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setUser(KaixinUser user) {
		this.user = user;
	}
}
