/* Stand-in for the Fractalist (adMarket) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.fractalist.sdk.ad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Holds the status listeners that a manager reports to. */
public class FtadSdk {
	/** Read by the manager of this stand-in; copy before calling out, listeners remove themselves. */
	public static final List<FtadStatusListener> LISTENERS = new ArrayList<FtadStatusListener>();

	public static void initSdkConfig(Activity activity) {
	}

	public static void addFtadStatusListener(FtadStatusListener listener) {
		LISTENERS.add(listener);
	}

	public static void removeFtadStatusListener(FtadStatusListener listener) {
		LISTENERS.remove(listener);
	}
}
