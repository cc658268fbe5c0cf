package com.allavel.krtvapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ShareWebViewClient extends WebViewClient {
	final PrepaidMyActivity activity;

	ShareWebViewClient(PrepaidMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (null != url) {
			if (url != null && url.startsWith("kuaishou://")) {
				Intent intent = new Intent();
				intent.setData(Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No installed app handles this scheme; consume the URL.
				}
				// Returning true keeps the WebView from loading the custom-scheme URL, even when
				// no app handled it.
				return true;
			} else if (url.endsWith(".jpg") || url.endsWith(".png")
					|| url.endsWith(".gif") || url.endsWith(".jpeg")
					|| url.endsWith(".bmp")) {
				Intent intent = new Intent("android.intent.action.VIEW");
				Uri uri = android.net.Uri.parse(url);
				intent.setDataAndType(uri, "image/*");
				activity.startActivity(intent);
				return true;
			} else {
				// Returning false after activity.loadUrl lets the WebView also continue with this
				// URL itself.
				activity.loadUrl(view, url);
				return false;
			}
		}
		return true;
	}
}
