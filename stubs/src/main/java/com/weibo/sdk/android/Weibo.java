/* Stand-in for the Sina Weibo Android SDK (not served by any registry). */
package com.weibo.sdk.android;

public class Weibo {
	private static Weibo instance;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}
}
