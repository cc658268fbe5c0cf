/*
 * Static helpers for the ad classes. They provide storage paths on external storage, client page
 * addresses, date parsing and formatting, hashing, number and JSON parsing that fall back to
 * defaults, asset bitmap loading, zip extraction, and a JSON POST. Nearly every helper catches its
 * own exceptions and returns an empty or zero value, so callers must treat "", 0 or null as
 * failure. The date helpers share DATE_FORMATS, and requestAd compares timestamps in its first
 * pattern.
 */
package com.bravator.sdk.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class SdkUtils {

	/**
	 * Resolved once, when the class loads, from the external storage root at that moment.
	 */
	public static final String baseDir = Environment
			.getExternalStorageDirectory() + File.separator + "BravaTor";
	public static final String cacheDir = baseDir + File.separator + "cache";
	public static final String splashDir = baseDir + File.separator
			+ "splash";
	public static final String interstitialDir = baseDir + File.separator
			+ "interstitial";
	public static final String tempDir = baseDir + File.separator + "temp";
	public static final String downloadDir = baseDir + File.separator + "download";
	public static final String appsDir = downloadDir + File.separator + "apps";

	/**
	 * Looked up by index in getCurrentTimeString; an index outside 0–4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] DATE_FORMATS = { "yyyy-MM-dd HH:mm:ss",
			"yyyyMMddHHmm", "HH:mm:ss", "yyyy-MM-dd", "HH:mm" };

	public static String primaryClientUrl = "http://sdk.adserver.example/client/client.html";
	public static String fallbackClientUrl = "http://sdk.adserver.example/android/client.html";
	public static String backupClientUrl = "http://sdk2.adserver.example/android/client.html";

	/**
	 * Finds key's value after a '?' or '&'. For example, key "id" in "p?x=1&id=42&y=2" matches
	 * "&id=42", which splits into "42". A missing key or an empty value such as "?id=&" returns
	 * "".
	 */
	public static String getUrlParam(String key, String urlString) {
		try {
			Pattern pattern = Pattern
					.compile("(\\?|&)" + key + "=([^&?]*)");
			Matcher matcher = pattern.matcher(urlString);
			if (matcher.find()) {
				String[] parts = matcher.group().split("=");
				if (parts.length > 1)
					return parts[1];
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Maps the locale's country: CN gives 0, TW or HK gives 1, and anything else, including an
	 * empty country, gives 2.
	 */
	public static int getRegionCode(Context context) {
		String country = context.getResources().getConfiguration().locale
				.getCountry();
		if (country.equalsIgnoreCase("CN"))
			return 0;
		else if (country.equalsIgnoreCase("TW")
				|| country.equalsIgnoreCase("HK"))
			return 1;
		else
			return 2;
	}

	/**
	 * Extracts every entry under targetPath and returns true, or false if the archive is empty or
	 * any step fails. In every case, the archive file is renamed and deleted afterwards.
	 */
	public static boolean unzip(String zipPath, String targetPath) {
		boolean result = false;
		ZipInputStream inZip = null;
		FileOutputStream fos = null;

		try {
			if (!targetPath.endsWith(File.separator))
				targetPath = targetPath + File.separator;

			File out = new File(targetPath);
			out.mkdirs();
			// Canonical paths are compared so "..", "." and symlinked parts are resolved before
			// the containment test below.
			String canonicalTarget = out.getCanonicalPath();
			String canonicalTargetPrefix = canonicalTarget.endsWith(File.separator) ? canonicalTarget
					: canonicalTarget + File.separator;

			byte buffer[] = new byte[4096];
			int len;

			inZip = new ZipInputStream(new BufferedInputStream(
					new FileInputStream(zipPath)));
			ZipEntry zipEntry = inZip.getNextEntry();

			if (zipEntry == null)
				return false;

			while (zipEntry != null) {
				File file = new File(targetPath + zipEntry.getName());
				// An entry whose resolved path is neither the target nor under it throws, which
				// jumps to the catch and returns false. Files written before that entry stay on
				// disk.
				String canonicalFile = file.getCanonicalPath();
				if (!canonicalFile.equals(canonicalTarget)
						&& !canonicalFile.startsWith(canonicalTargetPrefix))
					throw new IOException("Entry is outside of the target dir: "
							+ zipEntry.getName());
				// Parent folders are created on demand, because file entries can come before their
				// directory entries or have none.
				if (!zipEntry.isDirectory()) {

					File temp = file.getParentFile();
					if (!temp.exists())
						temp.mkdirs();

					fos = new FileOutputStream(file);
					while ((len = inZip.read(buffer)) > 0)
						fos.write(buffer, 0, len);
					fos.flush();
					fos.close();
				} else {
					file.mkdirs();

				}
				inZip.closeEntry();
				zipEntry = inZip.getNextEntry();
			}
			return true;

		} catch (Exception e) {
			result = false;
			return result;

		} finally {
			try {
				if (inZip != null)
					inZip.close();
				if (fos != null)
					fos.close();
			} catch (Exception e) {
			}

			// the archive is removed once it has been processed
			File from = new File(zipPath + ".temp");
			File to = new File(zipPath);
			to.renameTo(from);
			from.delete();
		}
	}

	/**
	 * Converts each byte to two hex digits, padding values below 16 with a zero, then upper-cases
	 * the result.
	 */
	private static String toHex(byte[] md) {
		String hash = "";
		// starts at index 1, so the first digest byte is left out
		for (int i = 1; i < md.length; i++) {
			String s = Integer.toHexString(md[i] & 0xFF);
			if (s.length() == 1)
				hash += "0" + s;
			else
				hash += s;
		}
		return hash.toUpperCase(Locale.getDefault());
	}

	/**
	 * Returns 32 upper-case hex digits, or the text "null" for null or empty input, and also if
	 * MD5 is unavailable.
	 */
	public static String md5(String s) {
		if (s == null || s.length() == 0)
			return "null";

		String digestString = "null";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Each char is narrowed to its low 8 bits, so characters above 255 hash the same as
			// their low byte.
			char[] chars = s.toCharArray();
			byte[] sbt = new byte[chars.length];
			for (int i = 0; i < chars.length; i++)
				sbt[i] = (byte) (chars[i]);
			byte[] digest = md.digest(sbt);
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				int c = digest[i] & 0xFF;
				if (c < 16)
					hexString.append("0");
				hexString.append(Integer.toHexString(c));
			}
			digestString = hexString.toString().toUpperCase(
					Locale.getDefault());
		} catch (Exception e) {

		}
		return digestString;

	}

	/**
	 * Input of null, "" or "null" comes back unchanged, with null becoming "null". Other input is
	 * hashed from its default-charset bytes, and "" is returned on failure.
	 */
	public static String sha1(String s) {
		if (s == null || s.equals("null") || s.equals(""))
			return String.valueOf(s);

		String digestString = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();
			digestString = toHex(messageDigest);
		} catch (Exception e) {

		}
		return digestString;
	}

	/**
	 * java.sql.Date still carries the full millisecond time, so time-of-day patterns format
	 * correctly.
	 */
	public static String getCurrentTimeString(int formatIndex) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				DATE_FORMATS[formatIndex]);
		java.sql.Date curDate = new java.sql.Date(System.currentTimeMillis());
		return dateFormat.format(curDate);
	}

	public static String formatNow(String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		java.sql.Date curDate = new java.sql.Date(System.currentTimeMillis());
		return dateFormat.format(curDate);
	}

	/**
	 * Returns toDate minus fromDate in milliseconds, so a later toDate gives a positive value. For
	 * example, one minute apart gives 60000. A parse failure on either side returns 0.
	 */
	public static long getDateDiffMillis(int formatIndex, String fromDate, String toDate) {
		long dateDiff = 0;
		try {
			// Both strings are always parsed with DATE_FORMATS[0], "yyyy-MM-dd HH:mm:ss".
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					DATE_FORMATS[0]);
			java.util.Date date1 = dateFormat.parse(fromDate);
			java.util.Date date2 = dateFormat.parse(toDate);

			dateDiff = date2.getTime() - date1.getTime();
		} catch (Exception e) {

		}
		return dateDiff;
	}

	/**
	 * Returns null when the asset cannot be opened or decoded; the stream is closed either way.
	 */
	public static Bitmap loadAssetBitmap(Context context, String assetName) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = context.getAssets().open(assetName);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			return bitmap;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {

			}
		}
		return bitmap;
	}

	/**
	 * Keeps only the digits, so "v1.2.3" becomes 123. A string with no digits, a null, or more
	 * than 19 digits that overflows long returns 0.
	 */
	public static long parseLongDigits(String s) {
		long l = 0;
		try {
			// take out the non-digits
			s = s.replaceAll("[^0-9]", "");
			l = Long.parseLong(s);
		} catch (Exception e) {
		}
		return l;
	}

	/**
	 * Returns 0 for null or unparsable text.
	 */
	public static double parseDoubleSafe(String s) {
		double d = 0;
		try {
			d = Double.parseDouble(s);
		} catch (Exception e) {
		}
		return d;
	}

	/**
	 * Only values are URL-encoded in UTF-8; keys go in as they are, and pairs follow the
	 * JSONObject's key order. For example, "page" with {a:1, b:"x y"} becomes "page?a=1&b=x+y&",
	 * with a trailing '&'.
	 */
	public static String appendQuery(String url, JSONObject parameters) {
		Iterator<String> iterator = parameters.keys();
		String queryString = "";

		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			String value = "";
			try {
				value = URLEncoder.encode(parameters.get(key) + "", "UTF-8");

			} catch (Exception e) {
			}
			queryString += key + "=" + value + "&";
		}
		if (!url.endsWith("?"))
			url += "?";

		return url += queryString;
	}

	/** Posts the JSON as the request body and returns the answer's text. */
	public static String httpPost(String url, JSONObject body) throws IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(body.toString(), "UTF-8"));
		// A new client is made per call, and the status code is not checked, so any response body
		// is returned as text.
		return EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity(), "UTF-8");
	}

	/**
	 * A missing key, or a value that cannot be read as the requested type, yields "" here and 0 in
	 * the two helpers below.
	 */
	public static String getJsonString(JSONObject jsonObject, String key) {
		String result = "";
		try {
			result = jsonObject.getString(key);
		} catch (Exception e) {
		}
		return result;
	}

	public static long getJsonLong(JSONObject jsonObject, String key) {
		long result = 0;
		try {
			result = jsonObject.getLong(key);
		} catch (Exception e) {
		}
		return result;
	}

	public static double getJsonDouble(JSONObject jsonObject, String key) {
		double result = 0;
		try {
			result = jsonObject.getDouble(key);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns "0" when the file is missing, the read fails, or the file is empty, since a null
	 * first line throws before result is replaced.
	 */
	public static String readFileFirstLine(String path) {
		String result = "0";
		try {
			File file = new File(path);
			if (!file.exists())
				return result;
			FileReader reader = new FileReader(file);
			BufferedReader br = new BufferedReader(reader);
			result = br.readLine().trim();
			br.close();
		} catch (Exception e) {

		}
		return result;

	}

}
