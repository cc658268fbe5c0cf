package com.qq.e.v2.plugin.web.handler;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.qq.e.v2.plugin.web.AdWebView;

import org.json.JSONObject;

/**
 * "openurl": opens "url" in the browser.
 */
public final class OpenUrlHandler extends JsHandler {
	private static final OpenUrlHandler instance = new OpenUrlHandler();

	public static OpenUrlHandler getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "openurl";
	}

	@Override
	public void handle(AdWebView view, JSONObject args) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args.optString("url")));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			view.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no app can open this url
		}
	}
}
