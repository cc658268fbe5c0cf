package com.allavel.krtvapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

final class LoadUrlThread2 extends Thread {
	final PrepaidMyActivity activity;
	final String url;
	final WebView webView;

	LoadUrlThread2(PrepaidMyActivity activity, String url, WebView webView) {
		this.activity = activity;
		this.url = url;
		this.webView = webView;
	}

	@Override
	public void run() {
		// Message 0 goes to the activity's handler before any branch runs, even when url is null.
		activity.messageHandler.sendEmptyMessage(0);

		if (null != url) {
			if (url != null && url.startsWith("kuaishou://")) {
				Intent intent = new Intent();
				intent.setData(Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No installed app handles this scheme.
				}
				// The activity finishes after the hand-off even if no app accepted the intent.
				activity.finish();
			} else if (url.endsWith(".jpg") || url.endsWith(".png")
					|| url.endsWith(".gif") || url.endsWith(".jpeg")
					|| url.endsWith(".bmp")) {
				// Extension checks are case-sensitive, so a URL ending in ".JPG" takes the WebView
				// branch.
				Intent intent = new Intent("android.intent.action.VIEW");
				Uri uri = android.net.Uri.parse(url);
				intent.setDataAndType(uri, "image/*");
				activity.startActivity(intent);
				activity.finish();
			} else {
				// Started on the UI thread, and passes the activity's extra headers.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						webView.loadUrl(url, activity.extraHeaders);
					}
				});
			}
		}
	}
}
