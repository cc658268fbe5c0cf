package com.allavel.other;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the game list page's load progress; the bar goes away when the page is complete.
 */
final class PageChromeClient extends WebChromeClient {
	final KSGameActivity activity;

	PageChromeClient(KSGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (activity.loadProgress != null) {
			activity.loadProgress.setProgress(newProgress);
			if (newProgress >= 100) {
				activity.loadProgress.setVisibility(View.GONE);
			}
		}
	}
}
