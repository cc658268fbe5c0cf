/*
 * Web view client for the counting page. It logs each URL and returns false, so the WebView loads
 * that URL itself, redirects included.
 */
package com.adwhirl.activity;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient
{
	final KuaishouFullAdActivity owner;

	AdWebViewClient(KuaishouFullAdActivity activity)
	{
		this.owner = activity;
	}
	
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		Log.v("KuaishouFullAdActivity", "loading " + url);
		return false;
	}
}
