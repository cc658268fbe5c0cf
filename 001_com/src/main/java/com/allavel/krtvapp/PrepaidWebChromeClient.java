/*
 * Forwards web view progress and title events to the prepaid activity's handlers.
 */
package com.allavel.krtvapp;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PrepaidWebChromeClient extends WebChromeClient {
	final PrepaidActivity activity;

	PrepaidWebChromeClient(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// Only full progress (100) sends message 1 to the progress handler, which hides the
		// dialog; partial values send nothing.
		if (newProgress == 100) {
			activity.messageHandler.sendEmptyMessage(1);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		// The title goes out as message 0 with the title as the message object.
		Message msg = activity.eventHandler
				.obtainMessage(0, title);
		msg.sendToTarget();
		super.onReceivedTitle(view, title);
	}
}
