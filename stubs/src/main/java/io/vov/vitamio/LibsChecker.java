/* Stand-in for the Vitamio video decoder (io.vov.vitamio; an AAR with native libraries): no native decoder. */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
	/** Nothing needs unpacking for the stand-in. */
	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
