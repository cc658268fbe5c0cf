/* Stand-in for the Sina Weibo Android SDK (not served by any registry); obfuscated build names as the code uses them. */
package com.weibo.sdk.android;

/** The app's Weibo entry: a(appKey, redirectUrl) gives it. */
public class b_2 {
	public final String appKey;
	public final String redirectUrl;

	b_2(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static b_2 a(String appKey, String redirectUrl) {
		return new b_2(appKey, redirectUrl);
	}
}
