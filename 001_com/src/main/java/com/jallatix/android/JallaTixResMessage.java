package com.jallatix.android;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Download of one ad resource: fetched into tempURL, then moved to targetURL.
 */
class JallaTixResMessage extends JallaTixMessage {
	String sourceURL;
	String targetURL;
	String tempURL;

	@Override
	HttpRequestBase createHttpRequest() {
		return new HttpGet(sourceURL);
	}

	@Override
	Runnable createMessageRunnable() {
		return new JallaTixResRunnable(this);
	}
}
