package com.qq.e.v2.plugin.web.handler;

import android.view.ViewGroup;

import com.qq.e.v2.plugin.web.AdWebView;

import org.json.JSONObject;

/**
 * "expand": sizes the ad to "width" x "height" pixels (missing: the whole parent).
 */
public final class ExpandHandler extends JsHandler {
	private static final ExpandHandler instance = new ExpandHandler();

	public static ExpandHandler getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "expand";
	}

	@Override
	public void handle(AdWebView view, JSONObject args) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = args.optInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
		params.height = args.optInt("height", ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
	}
}
