/*
 * WebViewClient that keeps every link out of the WebView: sms: links open a messaging app, and all
 * other links are dropped.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allavel.common.Logger;

final class SmsLinkWebViewClient extends WebViewClient {

	SmsLinkWebViewClient(Activity useractivity) {
		activity = useractivity;
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
		Logger.debug(UserActivity.TAG, (new StringBuilder()).append("url ").append(s).toString());
		if (s.startsWith("sms:")) {
			s = s.replaceAll("sms:", "");
			Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse((new StringBuilder()).append("sms://").append(s).toString()));
			intent.putExtra("sms_body", "");
			activity.startActivity(intent);
		}
		// Returning true for every URL means the WebView itself never loads any link.
		return true;
	}

	private final Activity activity;

}
