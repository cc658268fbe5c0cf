/* Stand-in for the GDT (Tencent) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.qq.e.ads;

public interface InterstitialAdListener {
	void onAdReceive();

	void onFail();

	void onBack();
}
