/* Stand-in for the GDT (Tencent) ad SDK v2 host side (not served by any registry), which loads the plug-in in 002_plugin. */

package com.qq.e.v2.util;

import android.util.Log;

public final class GDTLogger {
	public static void d(String message) {
		Log.d("gdt_mob_log", message);
	}
}
