package com.adwhirl;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.quarerio.lib.R;

/**
 * Fetches the banner config off the UI thread, then shows the first ad.
 */
final class ConfigFetchRunnable implements Runnable {
	private final AdWhirlLayout layout;

	ConfigFetchRunnable(AdWhirlLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		Activity activity = layout.activityReference.get();
		if (activity == null) {
			return;
		}
		int versionCode = 0;
		try {
			versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("AdWhirl SDK", "no package info", e);
		}
		layout.adWhirlManager.fetchConfig(versionCode, activity.getString(R.string.partner));
		layout.handler.post(new RotateRunnable(layout));
	}
}
