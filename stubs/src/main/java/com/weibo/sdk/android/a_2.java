/* Stand-in for the Sina Weibo Android SDK (not served by any registry); obfuscated build names as the code uses them. */
package com.weibo.sdk.android;

/** The access token: a() tells whether it is still valid, b() gives it, d() its expiry time. */
public class a_2 {
	private final String token;
	private final long expiresTime;

	public a_2(String token, String expiresIn) {
		this.token = token;
		long seconds = 0;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
		}
		this.expiresTime = System.currentTimeMillis() + seconds * 1000;
	}

	public boolean a() {
		return isSessionValid();
	}

	public boolean isSessionValid() {
		return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
	}

	public String b() {
		return token;
	}

	public long d() {
		return expiresTime;
	}
}
