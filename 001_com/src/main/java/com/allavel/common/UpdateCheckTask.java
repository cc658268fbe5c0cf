package com.allavel.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;

import com.allavel.ksfamily.AppDataService;
import com.allavel.ksfamily.AppInfo;

import java.util.List;

/**
 * The update check UpdateUtil.checkUpdate starts at most once a day: the CPU check (what 4,
 * low-bitrate advice), the kscat.jar library update, then this app's entry in the app list. A
 * newer version there opens the update dialog (what 0); no list gives the network message
 * (what 2).
 */
final class UpdateCheckTask implements Runnable {
	final Context context;

	UpdateCheckTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		UpdateUtil.checkCpuInfo(context);
		UpdateUtil.checkLibUpdate(context);
		List<AppInfo> apps = AppDataService.fetchAppList(AppConfig.familyDataUrl);
		if (apps == null) {
			UpdateUtil.updateHandler.sendEmptyMessage(2);
			return;
		}
		try {
			int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			for (AppInfo app : apps) {
				if (context.getPackageName().equals(app.getPackageName()) && app.getVersionCode() > versionCode) {
					Message.obtain(UpdateUtil.updateHandler, 0, app).sendToTarget();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error(UpdateUtil.TAG, "own package not found", e);
		}
	}
}
