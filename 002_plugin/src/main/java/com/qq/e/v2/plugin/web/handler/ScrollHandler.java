package com.qq.e.v2.plugin.web.handler;

import com.qq.e.v2.plugin.web.AdWebView;

import org.json.JSONObject;

/**
 * "scroll": scrolls the page to "x", "y".
 */
public final class ScrollHandler extends JsHandler {
	private static final ScrollHandler instance = new ScrollHandler();

	public static ScrollHandler getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "scroll";
	}

	@Override
	public void handle(AdWebView view, JSONObject args) {
		view.scrollTo(args.optInt("x"), args.optInt("y"));
	}
}
