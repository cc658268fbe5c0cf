/* Stand-in for the Suizong (MobPlate) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.suizong.mobile.ads;

import java.util.Map;

public class AdRequest {
	public void setTesting(boolean testing) {
	}

	public void setExtras(Map<String, String> extras) {
	}
}
