/* Stand-in for the GDT (Tencent) ad SDK v2 host side (not served by any registry), which loads the plug-in in 002_plugin. */

package com.qq.e.v2.plugininterfaces;

import android.app.Activity;

import com.qq.e.ads.InterstitialAdListener;

/** What the plug-in's interstitial does for the SDK's InterstitialAd. */
public interface InterstitialAdViewInterface {
	void loadAd();

	void setAdListener(InterstitialAdListener listener);

	void show();

	void show(Activity activity);

	void showAsPopupWindown();

	void showAsPopupWindown(Activity activity);

	void closePopupWindow();
}
