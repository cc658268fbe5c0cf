package com.ixrilix.android.ads.network;

import android.util.Log;

/**
 * Log of the ad SDK.
 */
public final class AdLog {
	public static void logVerbose(String message) {
		Log.v("IxriLix", message);
	}

	public static void logError(String message) {
		Log.e("IxriLix", message);
	}
}
