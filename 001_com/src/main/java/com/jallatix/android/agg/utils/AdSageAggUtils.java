/*
 * Small helpers used across the aggregation code: null-to-empty strings, tracking file paths under
 * the package data directory, a GMT timestamp, screen density and dip-to-pixel conversion, and
 * MD5-based tokens. The density is cached in a static field after the first lookup, so every later
 * call shares that value. Tokens combine the current time in milliseconds with a caller-supplied
 * suffix before hashing.
 */
package com.jallatix.android.agg.utils;

import android.app.Activity;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jallatix.android.JallaTixAppInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class AdSageAggUtils {

	public static final int defaultAdWidth = 320;
	public static final int defaultAdHeight = 50;
	public static final String Track_File_Date_Format_String = "%Y%m%d%H%M%S";

	public static String nvl(String string) {
		return string == null ? "" : string;
	}

	public static String buildTrackDirPath() {
		return JallaTixAppInfo.packageDataDir + "/"
				+ AdSageAggConstants.Track_Dir + "/";
	}

	/**
	 * A fresh random UUID per call gives each tracking file a distinct name, for example prefix
	 * "In" gives "In_<uuid>.dat" inside the tracking directory.
	 */
	public static String buildTrackFilePath(String startOrEnd) {
		return buildTrackDirPath() + startOrEnd + "_"
				+ UUID.randomUUID().toString() + ".dat";
	}

	/**
	 * Gives a 14-digit year, month, day, hour, minute and second string in GMT, matching
	 * Track_File_Date_Format_String.
	 */
	public static String getGMT0TimeString() {
		Time time = new Time();
		time.switchTimezone("GMT +0000");
		time.setToNow();
		return time.format(Track_File_Date_Format_String);
	}

	/**
	 * -1.0 marks "not yet read"; after the first getDensity call the first Activity's density is
	 * returned for all later calls, whatever Activity is passed.
	 */
	private static double cachedDensity = -1.0;

	public static double getDensity(Activity activity) {
		if (cachedDensity == -1.0) {
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = activity.getWindowManager();
			wm.getDefaultDisplay().getMetrics(metrics);
			cachedDensity = metrics.density;
		}
		return cachedDensity;
	}

	/**
	 * A density of 0 or below leaves the value unscaled; for example, 50 dip at density 1.5 gives
	 * 75.0.
	 */
	public static double convertToScreenPixels(double dipPixels, double density) {
		double screenPixels = dipPixels;
		if (density > 0) {
			screenPixels = screenPixels * density;
		}
		return screenPixels;
	}

	/**
	 * The cast truncates toward zero, so 50 dip at density 1.33 gives 66.5 and returns 66.
	 */
	public static int convertToScreenPixels(int dipPixels, double density) {
		return (int) convertToScreenPixels((double) dipPixels, density);
	}

	private static String md5Hex(String str) {
		// returns empty string if anything fails
		StringBuilder sb = new StringBuilder();
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(str.getBytes("UTF-8"));
			byte[] messageDigest = digest.digest();

			// Create Hex String

			for (int i = 0; i < messageDigest.length; i++) {
				sb.append(Integer
						.toHexString((messageDigest[i] >>> 4) & 0x0F));
				sb.append(Integer.toHexString(messageDigest[i] & 0x0F));
			}
		} catch (NoSuchAlgorithmException e) {

		} catch (UnsupportedEncodingException e) {

		}
		return sb.toString();
	}

	/**
	 * The current millisecond time prefixes the suffix before hashing, so the same suffix yields a
	 * different 32-char hex token in each millisecond.
	 */
	public static String createToken(String suffix) {
		return md5Hex(System.currentTimeMillis() + suffix);
	}
}
