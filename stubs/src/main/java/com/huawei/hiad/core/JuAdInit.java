/* Stand-in for the Huawei JuAd SDK (not served by any registry): it shows no ad and reports failure. */
package com.huawei.hiad.core;

import android.app.Activity;

public class JuAdInit {
	public static void init(Activity activity) {
	}

	public static void destroy() {
	}
}
