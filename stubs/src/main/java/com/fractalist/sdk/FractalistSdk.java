/* Stand-in for the Fractalist (adMarket) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.fractalist.sdk;

import android.app.Activity;

public class FractalistSdk {
	public static void initSdkConfig(Activity activity, boolean debug) {
	}

	public static void releaseSdkConfig(Activity activity) {
	}
}
