package com.qq.e.v2.plugin.web.handler;

import android.content.pm.PackageManager;

import com.qq.e.v2.plugin.web.AdWebView;

import org.json.JSONObject;

/**
 * "appstatus": answers the page's "callback" with whether the app "package" is installed.
 */
public final class AppStatusHandler extends JsHandler {
	private static final AppStatusHandler instance = new AppStatusHandler();

	public static AppStatusHandler getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "appstatus";
	}

	@Override
	public void handle(AdWebView view, JSONObject args) {
		boolean installed;
		try {
			view.getContext().getPackageManager().getPackageInfo(args.optString("package"), 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		view.getJsBridge().callback(args.optString("callback"), installed);
	}
}
