package com.bravator.sdk.ad;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Requests of the ad SDK and the reading of their answers.
 */
public final class ResponseParser {
	final Context context;

	public ResponseParser(Context context) {
		this.context = context;
	}

	public String fetch(String url) throws IOException {
		return execute(new HttpGet(url));
	}

	public String post(String url, Map<String, String> params) throws IOException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return execute(post);
	}

	/** The answer's text without surrounding blanks. */
	public String parseResponse(String response) {
		return response == null ? null : response.trim();
	}

	private static String execute(HttpUriRequest request) throws IOException {
		return EntityUtils.toString(new DefaultHttpClient().execute(request).getEntity(), "UTF-8");
	}
}
