/* Stand-in for the Sina Weibo Android SDK (not served by any registry); obfuscated build names as the code uses them. */
package com.weibo.sdk.android;

/** Weibo exception: WeiboException under its short name. */
public class h extends WeiboException {
}
