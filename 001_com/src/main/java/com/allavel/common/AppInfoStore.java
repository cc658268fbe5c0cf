package com.allavel.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device registration data: starts the activation report, keeps the device uuid and names the
 * preference that holds the "s" request value.
 */
public final class AppInfoStore {
	public static String TAG = "AppInfoStore";
	public static String activeInfoKey = "ACTIVEINFO";
	public static String lastOpenTimeKey = "lastOpenTime";

	public static String PREFS_NAME = "appinfo_store";
	public static String key = PREFS_NAME;
	public static String prefKey = PREFS_NAME;
	public static char[] KEY_CHARS = { 'v', '1' };
	public static byte[] keyBytes = { 'v', '1' };
	public static char[] prefDefault = KEY_CHARS;
	public static char[] defaultValue = KEY_CHARS;

	private static String uuidKey = "uuid";
	private static Context context = null;

	/**
	 * Keeps the application context for saveUuid.
	 */
	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/**
	 * Runs the activation or usage report for this partner on a new thread.
	 */
	public static void setPartner(Context ctx, String partner) {
		new Thread(new AppActivationTask(ctx, partner)).start();
	}

	public static String getUuid(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, 0).getString(uuidKey, null);
	}

	public static void saveUuid(String uuid) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
		editor.putString(uuidKey, uuid);
		editor.commit();
	}
}
