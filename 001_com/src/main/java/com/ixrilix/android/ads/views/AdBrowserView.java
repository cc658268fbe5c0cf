package com.ixrilix.android.ads.views;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrilix.android.ads.lbs.AdData;
import com.ixrilix.android.ads.listener.InterstitialViewListener;
import com.ixrilix.android.ads.mraid.LifecycleListener;

/**
 * The ad's landing page: shows the intent's "browserurl" ("istransparent" for a clear
 * background) and tells the listeners set before it starts when it is shown and closed.
 */
public class AdBrowserView extends Activity {
	private static InterstitialViewListener viewListener;
	private static LifecycleListener lifecycleListener;
	/** The ad whose landing page is shown. */
	static AdData adData;

	public static void setViewListener(InterstitialViewListener listener) {
		viewListener = listener;
	}

	public static void setLifecycleListener(LifecycleListener listener) {
		lifecycleListener = listener;
	}

	public static void setAdData(AdData data) {
		adData = data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		if (getIntent().getBooleanExtra("istransparent", false)) {
			webView.setBackgroundColor(Color.TRANSPARENT);
		}
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("browserurl"));
		if (lifecycleListener != null) {
			lifecycleListener.onAttach(this);
		}
		if (viewListener != null) {
			viewListener.onShown();
		}
	}

	@Override
	protected void onDestroy() {
		if (viewListener != null) {
			viewListener.onDismissed();
		}
		if (lifecycleListener != null) {
			lifecycleListener.onDestroy();
		}
		super.onDestroy();
	}
}
