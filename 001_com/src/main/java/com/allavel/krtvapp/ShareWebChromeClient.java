/*
 * Chrome client that mirrors page load progress in the activity's progress bar and forwards each
 * received title to eventHandler as message 0.
 */
package com.allavel.krtvapp;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ShareWebChromeClient extends WebChromeClient {
	final PrepaidMyActivity activity;

	ShareWebChromeClient(PrepaidMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Message 1 to messageHandler marks a finished load; it is sent before the bar is hidden.
		if (newProgress == 100) {
			activity.messageHandler.sendEmptyMessage(1);
		}
		// The bar reappears for a new load only while progress is below 100, and hides again once
		// progress reaches 100.
		if (activity.progressBar.getVisibility() == View.GONE && newProgress < 100) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.postInvalidate();
		if (activity.progressBar.getVisibility() == View.VISIBLE && newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		Message msg = activity.eventHandler.obtainMessage(0, title);
		msg.sendToTarget();
		super.onReceivedTitle(view, title);
	}
}
