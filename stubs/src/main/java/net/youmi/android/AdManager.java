/* Stand-in for the Youmi ad SDK (not served by any registry): it shows no ad and reports failure. */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static AdManager instance;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(String appId, String appSecret, boolean testMode) {
	}
}
