package com.jallatix.android;

import android.content.Context;

/**
 * The app the SDK runs in; filled by JallaTixManager.
 */
final class JallaTixAppInfo {
	static Context appContext;
	static String packageName;
	static String packageDataDir;
	static String packageCacheDir;
	/** The publisher of the last ad view made. */
	static String publisherID;
	/** The channel the app was shipped through; the app names none. */
	static String deployChannel = "";
	/** Start of the current session in ms, 0 when none. */
	static long activeTime;
}
