/*
 * Wraps android.util.Log under the tag "ADF" and filters each call against one static level. The
 * thresholds are debug 1, info 2, warning 3 and error 4, so a call prints only when the level is
 * at or below its threshold. Overloads append a location and a method to the message, and outLog
 * uses the tag "AGG" and appends the current time from AggDebugUtils.
 */
package com.jallatix.android.agg.utils;

import android.util.Log;

public class AdSageAggLog {
	/**
	 * With 4, only e and outLog print; d, i, s and w are all filtered out. Lowering this value to
	 * 1 would enable every method.
	 */
	private static int level = 4;

	private static String formatMessage(String str1, String str2) {
		return str1 + "; " + "@" + str2;
	}

	private static String formatMessage(String str1, String str2, String str3) {
		return formatMessage(str1, str2) + " @" + str3;
	}

	public static void d(String msg) {
		if (level <= 1) {
			Log.d("ADF", msg);
		}
	}

	// msg + "@" + location
	public static void d(String msg, String location) {
		if (level <= 1) {
			Log.d("ADF", formatMessage(msg, location));
		}
	}

	// msg + "@" + location + "@" + method
	public static void d(String msg, String location, String method) {
		if (level <= 1) {
			Log.d("ADF", formatMessage(msg, location, method));
		}
	}

	public static void e(String msg) {
		if (level <= 4) {
			Log.e("ADF", msg);
		}
	}

	// msg + "@" + location
	public static void e(String msg, String location) {
		if (level <= 4) {
			Log.e("ADF", formatMessage(msg, location));
		}
	}

	// msg + "@" + location + "@" + method
	public static void e(String msg, String location, String method) {
		if (level <= 4) {
			Log.e("ADF", formatMessage(msg, location, method));
		}
	}

	public static void i(String msg) {
		if (level <= 2) {
			Log.i("ADF", msg);
		}
	}

	// msg + "@" + location
	public static void i(String msg, String location) {
		if (level <= 2) {
			Log.i("ADF", formatMessage(msg, location));
		}
	}

	// msg + "@" + location + "@" + method
	public static void i(String msg, String location, String method) {
		if (level <= 2) {
			Log.i("ADF", formatMessage(msg, location, method));
		}
	}
	
	/**
	 * Uses its own tag "AGG" and appends the time text from AggDebugUtils.printCurrentTime, so the
	 * line ends in a local wall-clock time.
	 */
	public static void outLog(String logMsg) {
		if (level <= 4) {
			Log.i("AGG", logMsg+" "+AggDebugUtils.printCurrentTime());
		}
	}
	
	
	
	public static <T> void s(T msg, T loction) {
		if (level <= 2) {
			Log.i("ADF",msg+"; @" +loction);
		}
	}	
	

	public static void w(String msg) {
		if (level <= 3) {
			Log.w("ADF", msg);
		}
	}

	// msg + "@" + location
	public static void w(String msg, String location) {
		if (level <= 3) {
			Log.w("ADF", formatMessage(msg, location));
		}
	}

	// msg + "@" + location + "@" + method
	public static void w(String msg, String location, String method) {
		if (level <= 3) {
			Log.w("ADF", formatMessage(msg, location, method));
		}
	}
}
