package com.qq.e.v2.plugin.web;

import com.qq.e.v2.plugin.ad.AdType;

/**
 * The ad an AdWebView shows.
 */
public interface AdWebViewHost {
	String getAdThreadId();

	String getPosId();

	AdType getAdType();
}
