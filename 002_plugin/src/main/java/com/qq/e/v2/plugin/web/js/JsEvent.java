package com.qq.e.v2.plugin.web.js;

/**
 * An event the page is told of.
 */
public final class JsEvent {
	private final String name;

	public JsEvent(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
