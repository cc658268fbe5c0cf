/* Stand-in for the Sina Weibo Android SDK (not served by any registry). */
package com.weibo.sdk.android;

/** The same token as a_2, under its plain name. */
public class Oauth2AccessToken extends a_2 {
	public Oauth2AccessToken(String token, String expiresIn) {
		super(token, expiresIn);
	}
}
