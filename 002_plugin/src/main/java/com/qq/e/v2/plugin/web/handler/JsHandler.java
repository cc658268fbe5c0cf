package com.qq.e.v2.plugin.web.handler;

import com.qq.e.v2.plugin.web.AdWebView;

import org.json.JSONObject;

/**
 * Something the ad page may ask the plug-in for, by name.
 */
public abstract class JsHandler {
	public abstract String getName();

	/** Runs on the UI thread. */
	public abstract void handle(AdWebView view, JSONObject args);
}
