package com.jallatix.android;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * A GET of params "URL" whose body is kept as "ResponseBody".
 */
class JallaTixReqMessage extends JallaTixMessage {
	@Override
	HttpRequestBase createHttpRequest() {
		return new HttpGet(params.getString("URL"));
	}

	@Override
	Runnable createMessageRunnable() {
		return new JallaTixReqRunnable(this);
	}
}
