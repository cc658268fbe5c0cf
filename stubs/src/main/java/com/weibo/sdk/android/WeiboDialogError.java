/* Stand-in for the Sina Weibo Android SDK (not served by any registry). */
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {
}
