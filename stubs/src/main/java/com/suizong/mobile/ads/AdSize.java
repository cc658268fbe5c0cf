/* Stand-in for the Suizong (MobPlate) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.suizong.mobile.ads;

public enum AdSize {
	BANNER, PAD_RECT
}
