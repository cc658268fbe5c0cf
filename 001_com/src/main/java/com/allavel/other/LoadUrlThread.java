package com.allavel.other;

import android.webkit.WebView;

/**
 * Hands a page load of the game centre to its PageHandler, which loads it on the main thread.
 */
final class LoadUrlThread extends Thread {
	final KSGameActivity activity;
	final WebView webView;
	final String url;

	LoadUrlThread(KSGameActivity activity, WebView webView, String url) {
		this.activity = activity;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public void run() {
		activity.initHandler.obtainMessage(0, this).sendToTarget();
	}
}
