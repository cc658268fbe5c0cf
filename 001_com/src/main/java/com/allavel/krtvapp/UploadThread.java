/*
 * Posts the given name-value pairs to url on its own thread, deleting file only when the server
 * answers HTTP 200 with a body equal to "ok" once CRLF pairs are removed. The connection is
 * released after the request whether it succeeded or threw.
 */
package com.allavel.krtvapp;

import com.allavel.common.StringUtils2;

import java.io.File;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

// 上传的线程
final class UploadThread extends Thread {
	final AssetActivity activity;
	final String url;
	final NameValuePair[] params;
	final File file;

	UploadThread(AssetActivity assetActivity, String activityUrl,
			NameValuePair[] data, File activityFile) {
		super();
		this.activity = assetActivity;
		url = activityUrl;
		params = data;
		file = activityFile;
	}

	public final void run() {
		HttpClient httpclient = new HttpClient();
		PostMethod postmethod = new PostMethod(url);
		postmethod.setRequestBody(params);
		try {
			int i = httpclient.executeMethod(postmethod);
			if (i == 200) {
				String s = postmethod.getResponseBodyAsString();
				// A body of "ok\r\n" therefore still counts as ok.
				String s1 = StringUtils2.replace(s, "\r\n", "");
				if ("ok".equals(s1))
					file.delete();
			}
		} catch (Exception exception) {
		}
		postmethod.releaseConnection();
	}
}
