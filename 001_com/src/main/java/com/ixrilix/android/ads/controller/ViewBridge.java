package com.ixrilix.android.ads.controller;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links inside the interstitial's page open through the controller, as a tap does.
 */
final class ViewBridge extends WebViewClient {
	final InterstitialController controller;

	ViewBridge(InterstitialController controller) {
		this.controller = controller;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		controller.openTargetUrl(url);
		return true;
	}
}
