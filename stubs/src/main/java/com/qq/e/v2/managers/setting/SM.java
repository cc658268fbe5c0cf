/* Stand-in for the GDT (Tencent) ad SDK v2 host side (not served by any registry), which loads the plug-in in 002_plugin. */

package com.qq.e.v2.managers.setting;

import java.util.HashMap;
import java.util.Map;

/** The settings the SDK keeps: the pages of the web ads (placeholder host). */
public final class SM {
	private final Map<String, String> settings = new HashMap<String, String>();

	public SM() {
		settings.put("interstitialPageURL", "http://pages.gdt.example/interstitial.html");
		settings.put("gridPageUrl", "http://pages.gdt.example/gridappwall.html");
	}

	public String getString(String key) {
		return settings.get(key);
	}
}
