/* Stand-in for the GDT (Tencent) ad SDK v2 host side (not served by any registry), which loads the plug-in in 002_plugin. */

package com.qq.e.v2.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/** The device as the SDK reports it to ad pages. */
public final class DeviceStatus {
	Context context;

	/** The device id: Android's id of the app's user. */
	public String getDid() {
		return context == null ? "" : String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public NetworkType getNetworkType() {
		NetworkInfo info = context == null ? null
				: ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetworkType.NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
	}

	/** The Android API level. */
	public int getVersion() {
		return Build.VERSION.SDK_INT;
	}
}
