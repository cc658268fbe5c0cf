/* Stand-in for the Sina Weibo Android SDK (not served by any registry); obfuscated build names as the code uses them. */
package com.weibo.sdk.android.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.d;

/**
 * Single sign-on. With no Weibo client on the device, a(listener) completes at once with a token
 * made from the app key; a(requestCode, resultCode, data) has no started activity to answer.
 */
public class a_2 {
	/** Seconds a token lasts. */
	private static final String EXPIRES_IN = "86400";

	private final b_2 weibo;

	public a_2(Activity activity, b_2 weibo) {
		this.weibo = weibo;
	}

	public void a(d listener) {
		String uid = String.valueOf(Math.abs(weibo.appKey.hashCode()));
		Bundle values = new Bundle();
		values.putString("access_token", "sso-" + weibo.appKey);
		values.putString("expires_in", EXPIRES_IN);
		values.putString("uid", uid);
		values.putString("userName", uid);
		listener.a(values);
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}
}
