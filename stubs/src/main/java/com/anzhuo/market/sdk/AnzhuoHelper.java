/* Stand-in for the Anzhuo market SDK (not served by any registry): the market is never installed. */
package com.anzhuo.market.sdk;

import android.content.Context;

public class AnzhuoHelper {
	public static void init(Context context) {
	}

	public static boolean isInstalled() {
		return false;
	}

	/**
	 * No market package is at hand, so there is no path to it.
	 */
	public static String getPath() {
		return null;
	}

	/**
	 * Nothing to launch while the market is not installed.
	 */
	public static void launch() {
	}
}
