package com.jallatix.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells the ad view when its page is shown.
 */
final class JallaTixAdViewClient extends WebViewClient {
	private final JallaTixAdView view;

	JallaTixAdViewClient(JallaTixAdView view) {
		this.view = view;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		view.onAdLoaded();
	}
}
