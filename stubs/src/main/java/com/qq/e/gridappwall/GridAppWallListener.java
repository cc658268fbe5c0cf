/* Stand-in for the GDT (Tencent) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.qq.e.gridappwall;

public interface GridAppWallListener {
	void onAdPresent();

	void onAdDismissed();

	void onAdFailed(int errorCode);
}
