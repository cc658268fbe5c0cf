package com.adwhirl;

import android.util.Log;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends one impression or click report.
 */
final class CountRunnable implements Runnable {
	private final String url;

	CountRunnable(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		try {
			Log.d("AdWhirl SDK", "count " + new DefaultHttpClient().execute(new HttpGet(url)).getStatusLine());
		} catch (Exception e) {
			Log.e("AdWhirl SDK", "count failed", e);
		}
	}
}
