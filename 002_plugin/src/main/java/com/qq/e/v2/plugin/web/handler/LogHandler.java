package com.qq.e.v2.plugin.web.handler;

import com.qq.e.v2.plugin.web.AdWebView;
import com.qq.e.v2.util.GDTLogger;

import org.json.JSONObject;

/**
 * "log": writes "msg" to the SDK log.
 */
public final class LogHandler extends JsHandler {
	private static final LogHandler instance = new LogHandler();

	public static LogHandler getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "log";
	}

	@Override
	public void handle(AdWebView view, JSONObject args) {
		GDTLogger.d(view.getHost().getPosId() + ": " + args.optString("msg"));
	}
}
