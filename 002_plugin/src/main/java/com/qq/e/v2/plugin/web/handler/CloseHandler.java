package com.qq.e.v2.plugin.web.handler;

import com.qq.e.v2.plugin.web.AdWebView;
import com.qq.e.v2.plugin.web.lifecycle.ADLifeEvent;

import org.json.JSONObject;

/**
 * "close": the page closes the ad.
 */
public final class CloseHandler extends JsHandler {
	private static final CloseHandler instance = new CloseHandler();

	public static CloseHandler getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "close";
	}

	@Override
	public void handle(AdWebView view, JSONObject args) {
		view.fireLifeEvent(ADLifeEvent.Type.PopupClosed);
	}
}
