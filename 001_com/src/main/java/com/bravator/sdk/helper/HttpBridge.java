/*
 * Lets script in a web view make HTTP requests through Java. performRequest runs a GET or POST
 * through ResponseParser and packs the outcome as a success flag and a text. doHttpRequest returns
 * that pair at once as "flag:text", while doHttpRequestThread passes it from a background thread
 * to a named script callback through the AdSlot. isUrlReachable separately sends a HEAD request
 * and reports false for a 4xx or 5xx status or any exception.
 */
package com.bravator.sdk.helper;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import com.bravator.sdk.AdSlot;
import com.bravator.sdk.ad.ResponseParser;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public final class HttpBridge extends AdControllerBase {
	private Context context;

	AdSlot store = null;

	public HttpBridge(Context context, AdSlot store) {
		super();
		this.context = context;
		this.store = store;
	}

	final synchronized Object[] performRequest(String method, String url) {
		boolean success = false;
		String result = "";

		try {
			if (method.equalsIgnoreCase("get")) {
				result = new ResponseParser(context).fetch(url);
			} else if (method.equalsIgnoreCase("post")) {
				Map<String, String> nvps = new HashMap<String, String>();
				String[] tmp = new String[2];
				tmp = url.split("\\?");
				url = tmp[0];
				String[] pairs = tmp[1].split("&");
				for (String pair : pairs) {
					tmp = pair.split("=");
					nvps.put(tmp[0], tmp[1]);
				}
				result = new ResponseParser(context).post(url, nvps);
			}
			success = true;
		} catch (Exception e) {
			success = false;
			// On failure the result is the exception's message, which can be null and then prints
			// as "null" in the callers.
			result = e.getMessage();
		}
		return new Object[] { success, result };
	}

	@JavascriptInterface
	public final String doHttpRequest(String method, String url) {
		Object[] returnValue = performRequest(method, url);
		boolean success = (Boolean) returnValue[0];
		String result = String.valueOf(returnValue[1]);

		// Gives "true:<body>" or "false:<message>", and the caller splits at the first colon.
		return "" + success + ":" + result;
	}

	@JavascriptInterface
	public final void doHttpRequestThread(final String method,
			final String url, final String callback) {

		new Thread() {
			public final void run() {
				Object[] returnValue = performRequest(method, url);
				boolean success = (Boolean) returnValue[0];
				String result = String.valueOf(returnValue[1]);
				result = result.trim();
				// A failure's message is plain text, so it goes in as a string, as writeCache does.
				String js = callback + "(" + success + "," + (success ? result : JSONObject.quote(result)) + ")";

				// A successful body goes into the script unquoted, as a script expression:
				// callback "cb" with body {"a":1} runs cb(true,{"a":1}).
				store.runScript(js);
			}
		}.start();
	}

	/**
	 * 判断 URL 是可以链接
	 */
	@JavascriptInterface
	public final boolean isUrlReachable(String url) {
		boolean result = false;

		String resp = "";
		int statusCode = 0;
		HttpClient client = new DefaultHttpClient();
		try {
			HttpHead h = new HttpHead(url);
			HttpResponse r = client.execute(h);
			statusCode = r.getStatusLine().getStatusCode();
			resp = statusCode + "";

			// Only the first digit of the status code is tested, so 404 and 503 give false while
			// 200 and 301 give true.
			if (resp.startsWith("4") || resp.startsWith("5")) {
				result = false;
			} else {
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
