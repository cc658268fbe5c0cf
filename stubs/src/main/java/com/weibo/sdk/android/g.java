/* Stand-in for the Sina Weibo Android SDK (not served by any registry); obfuscated build names as the code uses them. */
package com.weibo.sdk.android;

/** Authorisation dialog error: WeiboDialogError under its short name. */
public class g extends WeiboDialogError {
}
