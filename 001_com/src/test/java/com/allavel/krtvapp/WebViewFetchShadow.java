package com.allavel.krtvapp;

import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * WebView.loadUrl for the tests and the start: Robolectric's WebView records the url and fetches
 * nothing; this also requests an http url on a worker thread, as a device's WebView does, so that the
 * stand-in server sees the pages and counters the app loads in web views.
 */
@Implements(WebView.class)
public class WebViewFetchShadow extends ShadowWebView {
	@Implementation
	@Override
	protected void loadUrl(String url) {
		super.loadUrl(url);
		if (url != null && url.startsWith("http")) {
			new Thread(() -> {
				try (InputStream in = new URL(url).openStream()) {
					in.readAllBytes();
				} catch (Exception e) {
					// a page that fails to load shows nothing
				}
			}).start();
		}
	}
}
