/* Stand-in for the Sina Weibo Android SDK (not served by any registry). */
package com.weibo.sdk.android.sso;

import android.content.Intent;

/** No sign-on activity is started, so there is no result to handle. */
public class SsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
