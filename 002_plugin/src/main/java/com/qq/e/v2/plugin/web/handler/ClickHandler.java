package com.qq.e.v2.plugin.web.handler;

import com.qq.e.v2.plugin.web.AdWebView;
import com.qq.e.v2.util.GDTLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "click": the ad was clicked: its click report ("report") is sent and its target ("url") opened.
 */
public final class ClickHandler extends JsHandler {
	private static final ClickHandler instance = new ClickHandler();

	public static ClickHandler getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "click";
	}

	@Override
	public void handle(AdWebView view, JSONObject args) {
		try {
			ReportHandler.getInstance().handle(view, new JSONObject().put("url", args.optString("report")));
		} catch (JSONException e) {
			GDTLogger.d("bad click report: " + e);
		}
		OpenUrlHandler.getInstance().handle(view, args);
	}
}
