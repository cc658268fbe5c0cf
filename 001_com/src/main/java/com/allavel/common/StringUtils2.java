package com.allavel.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String, URL and request-key helpers.
 */
public final class StringUtils2 {

	private static final String[] CONSTELLATIONS = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
			"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
	/** First day of the second sign in each month, January first. */
	private static final int[] CONSTELLATION_EDGES = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	private static final int ABBREVIATE_LENGTH = 60;
	private static final int MACHINE_CODE_GROUP = 4;

	/**
	 * Replaces every literal occurrence of search; text comes back unchanged when any argument is
	 * null or search is empty.
	 */
	public static String replace(String text, String search, String replacement) {
		if (text == null || search == null || search.length() == 0)
			return text;
		// a missing value fills in nothing: a placeholder left in a URL makes it invalid
		return text.replace(search, replacement == null ? "" : replacement);
	}

	public static String encode(String s, String charset) {
		try {
			return URLEncoder.encode(s, charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String decode(String s, String charset) {
		try {
			return URLDecoder.decode(s, charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String decode(String s) {
		return decode(s, "UTF-8");
	}

	/** The host of url, or null when it has none or does not parse. */
	public static String getHost(String url) {
		try {
			return new URI(url).getHost();
		} catch (Exception e) {
			return null;
		}
	}

	/** The label before the top-level domain, e.g. "example" for http://v.example.com/a. */
	public static String getDomain(String url) {
		String host = getHost(url);
		if (host == null)
			return null;
		String[] labels = host.split("\\.");
		return labels.length < 2 ? host : labels[labels.length - 2];
	}

	public static String getRequestPath(String url) {
		try {
			return new URI(url).getPath();
		} catch (Exception e) {
			return url;
		}
	}

	public static String convertStreamToString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[4096];
		int n;
		while ((n = reader.read(buf)) != -1)
			sb.append(buf, 0, n);
		reader.close();
		return sb.toString();
	}

	/** Lower-case hex MD5 of the UTF-8 bytes of s. */
	public static String digest(String s) {
		try {
			return toHex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lower-case hex MD5 of the file's bytes. */
	public static String digest(File file) throws IOException {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		InputStream in = new FileInputStream(file);
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1)
			md.update(buf, 0, n);
		in.close();
		return toHex(md.digest());
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
		return sb.toString();
	}

	/**
	 * The key sent with a request: digest(value + DateFormatter.getDateString()), i.e. the MD5 hex
	 * of the signed values followed by today's date as yyyyMMdd. The server computes the same from
	 * the request's values.
	 */
	public static String generateKey(Context context, String value) {
		return digest(value + DateFormatter.getDateString());
	}

	/** The code shown to the user: the token in groups of four, joined by "-". */
	public static String formatMachineCode(String code) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < code.length(); i += MACHINE_CODE_GROUP) {
			if (i > 0)
				sb.append('-');
			sb.append(code, i, Math.min(code.length(), i + MACHINE_CODE_GROUP));
		}
		return sb.toString();
	}

	/** The token back from a code typed by the user: formatMachineCode's separators removed. */
	public static String parseMachineCode(String code) {
		return code.replaceAll("[-\\s]", "");
	}

	public static String abbreviate(String s) {
		return s.length() <= ABBREVIATE_LENGTH ? s : s.substring(0, ABBREVIATE_LENGTH) + "...";
	}

	/** The first length characters of s. */
	public static String transform(String s, int length) {
		return s.length() <= length ? s : s.substring(0, length);
	}

	/** The sign for a birthday written year-month-day, e.g. 1990-05-12. */
	public static String getConstellation(String birthday) {
		String[] parts = birthday.trim().split("\\D+");
		int month = Integer.parseInt(parts[1]);
		int day = Integer.parseInt(parts[2]);
		return CONSTELLATIONS[day < CONSTELLATION_EDGES[month - 1] ? month - 1 : month];
	}

	/** Runs cmd in dir and returns its output, lines ended by "\r\n". */
	public static String runCommand(String[] cmd, String dir) throws IOException {
		Process process = new ProcessBuilder(cmd).directory(new File(dir)).start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null)
			sb.append(line).append("\r\n");
		reader.close();
		return sb.toString();
	}
}
