/*
 * Background thread that follows a shared link to its final address, takes the page title and
 * reports whether the address is a known video type. It writes videoUrl, videoTitle and videoType
 * on the task and then posts 1 with the url or 0 to holder.videoHandler.
 */
package com.allavel.krtvapp;

import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

final class TitleFetchThread extends Thread {
	final MicroBlogActivity.MicroBlogTask holder;
	final String url;
	
	TitleFetchThread(MicroBlogActivity.MicroBlogTask holder, String url) {
		this.holder = holder;
		this.url = url;
	}
	
	@Override
	public final void run() {
		try {
			URL requestUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) requestUrl
					.openConnection();
			// Fetching the content makes the connection follow redirects, so getURL then gives the
			// final address that is stored as the video link.
			conn.getContent();
			holder.videoUrl = conn.getURL().toString();
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				String charSet = MicroBlogActivity.extractCharset(conn
						.getHeaderFields());
				InputStream is = conn.getInputStream();
				// A gzip body is unwrapped before decoding with the charset taken from the
				// response headers.
				if (conn.getContentEncoding() != null
						&& conn.getContentEncoding()
								.equalsIgnoreCase("gzip")) {
					is = new GZIPInputStream(conn.getInputStream());
				}
				InputStreamReader isr = new InputStreamReader(is,
						charSet);
				BufferedReader br = new BufferedReader(isr);
				String line = "";
				StringBuffer webPageBuffer = new StringBuffer("");
				while ((line = br.readLine()) != null) {
					String trimmedLine = line.trim();
					// Only a line holding a whole title element counts; "<title>Clip</title>" has
					// length 19, so substring(7, 11) gives "Clip", and several such lines are
					// joined.
					if (trimmedLine.startsWith("<title>") && trimmedLine.endsWith("</title>")) {
						String title = trimmedLine.substring(7, trimmedLine.length() - 8);
						webPageBuffer.append(title);
					}
				}
				holder.videoTitle = webPageBuffer.toString();
				if (is != null)
					is.close();
				if (conn != null)
					conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The type check runs even after a failed fetch; any value above -2 counts as resolved and
		// sends code 1.
		holder.videoType = holder.getVideoType(holder.videoUrl);
		if (holder.videoType > -2) {
			Message msg = Message
					.obtain(holder.videoHandler);
			msg.what = 1;
			msg.obj = holder.videoUrl;
			msg.sendToTarget();
		} else {
			Message msg = Message
					.obtain(holder.videoHandler);
			msg.what = 0;
			msg.sendToTarget();
		}
	}
}
