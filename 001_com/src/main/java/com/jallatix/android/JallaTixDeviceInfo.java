package com.jallatix.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * The device the SDK runs on; filled by JallaTixManager. Ids the app may not read stay empty.
 */
final class JallaTixDeviceInfo {
	static String deviceID = "";
	static String imei = "";
	static String simSerialNum = "";
	static String odin;
	static int screenWidth;
	static int screenHeight;
	static String screenResolution = "";
	static int densityDpi;

	static void init(Context context) {
		deviceID = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		try {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = String.valueOf(telephony.getDeviceId());
			simSerialNum = String.valueOf(telephony.getSimSerialNumber());
		} catch (Exception e) {
			JallaTixLog.w(JallaTixDeviceInfo.class, "no phone ids: " + e);
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenResolution = screenWidth + "x" + screenHeight;
		densityDpi = metrics.densityDpi;
	}

	/** 0 none, 1 wifi, 2 mobile. */
	static int getNetWorkState(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
