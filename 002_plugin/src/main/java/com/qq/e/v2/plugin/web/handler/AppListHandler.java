package com.qq.e.v2.plugin.web.handler;

import android.content.pm.PackageInfo;

import com.qq.e.v2.plugin.web.AdWebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "applist": answers the page's "callback" with the packages of the installed apps.
 */
public final class AppListHandler extends JsHandler {
	private static final AppListHandler instance = new AppListHandler();

	public static AppListHandler getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "applist";
	}

	@Override
	public void handle(AdWebView view, JSONObject args) {
		JSONArray packages = new JSONArray();
		for (PackageInfo info : view.getContext().getPackageManager().getInstalledPackages(0)) {
			packages.put(info.packageName);
		}
		view.getJsBridge().callback(args.optString("callback"), packages);
	}
}
