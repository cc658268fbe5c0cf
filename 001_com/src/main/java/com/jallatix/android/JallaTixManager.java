package com.jallatix.android;

import android.content.Context;

/**
 * Starts the SDK once per process: app and device info, the settings, the cache clean-up.
 */
final class JallaTixManager {
	private static final JallaTixManager instance = new JallaTixManager();
	private boolean started = false;

	static JallaTixManager getInstance() {
		return instance;
	}

	synchronized void initJallaTixManager(Context context) {
		if (started) {
			return;
		}
		started = true;
		Context app = context.getApplicationContext();
		JallaTixAppInfo.appContext = app;
		JallaTixAppInfo.packageName = app.getPackageName();
		JallaTixAppInfo.packageDataDir = app.getFilesDir().getAbsolutePath();
		JallaTixAppInfo.packageCacheDir = app.getCacheDir().getAbsolutePath();
		JallaTixDeviceInfo.init(app);
		JallaTixConfigureModule.getInstance().update();
		JallaTixCleanCacheTask cleanTask = new JallaTixCleanCacheTask();
		cleanTask.delayTime = 60;
		cleanTask.periodTime = 86400;
		JallaTixTaskModule.getInstance().registerJallaTixTask(cleanTask);
	}
}
