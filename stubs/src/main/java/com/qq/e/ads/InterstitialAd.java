/* Stand-in for the GDT (Tencent) ad SDK (not served by any registry). As the SDK does, the interstitial is the plug-in's
 * (com.qq.e.v2.plugin.interstitial.InterstitialAdController in 002_plugin), reached through the plug-in interface; without
 * the plug-in a load reports failure. */

package com.qq.e.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.v2.managers.GDTADManager;
import com.qq.e.v2.plugininterfaces.InterstitialAdViewInterface;

public class InterstitialAd {
	private InterstitialAdListener listener;
	private InterstitialAdViewInterface plugin;

	public InterstitialAd(Activity activity, String appId, String posId) {
		GDTADManager.getInstance().init(activity);
		try {
			plugin = (InterstitialAdViewInterface) Class.forName("com.qq.e.v2.plugin.interstitial.InterstitialAdController")
					.getConstructor(Context.class, String.class, String.class).newInstance(activity, appId, posId);
		} catch (Exception e) {
			plugin = null;
		}
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
		if (plugin != null) {
			plugin.setAdListener(listener);
		}
	}

	public void loadAd() {
		if (plugin != null) {
			plugin.loadAd();
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFail();
				}
			}
		});
	}

	public void showAsPopupWindown() {
		if (plugin != null) {
			plugin.showAsPopupWindown();
		}
	}

	public void closePopupWindow() {
		if (plugin != null) {
			plugin.closePopupWindow();
		}
	}
}
