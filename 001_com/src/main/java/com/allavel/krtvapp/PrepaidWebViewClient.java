/*
 * Sends every link clicked inside the web view through the activity's loadUrl; returning true
 * stops the web view from loading the URL itself.
 */
package com.allavel.krtvapp;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PrepaidWebViewClient extends WebViewClient {
	final PrepaidActivity activity;

	PrepaidWebViewClient(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.loadUrl(view, url);
		return true;
	}
}
