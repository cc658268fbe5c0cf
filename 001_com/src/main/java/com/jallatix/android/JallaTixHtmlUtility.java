package com.jallatix.android;

import android.webkit.MimeTypeMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Page templates and file types of ad content.
 */
final class JallaTixHtmlUtility {
	/** The template page at the URL; null when it cannot be fetched. Not for the UI thread. */
	static String getTemplate(String url) {
		try {
			return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity(), "UTF-8");
		} catch (Exception e) {
			JallaTixLog.e(JallaTixHtmlUtility.class, String.valueOf(e));
			return null;
		}
	}

	/** The MIME type by the URL's extension. */
	static String getMimeType(String url) {
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
	}
}
