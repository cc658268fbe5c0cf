package com.allavel.krtvapp;

import android.webkit.WebView;

final class LoadUrlThread extends Thread {
	final PrepaidActivity activity;
	final WebView webView;
	final String url;

	LoadUrlThread(PrepaidActivity activity, WebView webView, String url) {
		this.activity = activity;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void run() {
		// Shows the progress dialog before the load begins, which the web view starts on the UI
		// thread.
		activity.messageHandler.sendEmptyMessage(0);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				webView.loadUrl(url);
			}
		});
	}
}
