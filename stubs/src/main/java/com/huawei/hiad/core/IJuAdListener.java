/* Stand-in for the Huawei JuAd SDK (not served by any registry): it shows no ad and reports failure. */
package com.huawei.hiad.core;

public interface IJuAdListener {
	void onReceiveAdSuccess();

	void onReceiveFailed();

	void onAdClicked();

	void onAdClosed();
}
