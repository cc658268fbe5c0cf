package com.qq.e.v2.plugin.web.handler;

import com.qq.e.v2.plugin.web.AdWebView;
import com.qq.e.v2.util.GDTLogger;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * "report": sends the report URL ("url") in the background.
 */
public final class ReportHandler extends JsHandler {
	private static final ReportHandler instance = new ReportHandler();

	public static ReportHandler getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "report";
	}

	@Override
	public void handle(AdWebView view, JSONObject args) {
		final String url = args.optString("url");
		if (url.length() == 0) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					new DefaultHttpClient().execute(new HttpGet(url)).getEntity().consumeContent();
				} catch (Exception e) {
					GDTLogger.d("report failed: " + url + " " + e);
				}
			}
		}.start();
	}
}
