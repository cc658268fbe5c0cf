package com.jallatix.android;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reading of the queries the ad page passes, and file names for URLs.
 */
final class JallaTixURIUtility {
	/** A file name for the URL: its MD5 in hex. */
	static String encrypt(String url) {
		try {
			StringBuilder name = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
				name.append(String.format("%02x", b));
			}
			return name.toString();
		} catch (Exception e) {
			return String.valueOf(url.hashCode());
		}
	}

	/** "a=1&b=x%20y" to {a=1, b=x y}. */
	static HashMap<String, String> parserURIQuery(String query) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				try {
					map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					map.put(pair.substring(0, i), pair.substring(i + 1));
				}
			}
		}
		return map;
	}

	/** The track URLs in the query, one per parameter. */
	static List<String> parserTrackURL(String query) {
		return new ArrayList<String>(parserURIQuery(query).values());
	}
}
