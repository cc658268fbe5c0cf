/*
 * Receives package install and removal broadcasts. On ACTION_PACKAGE_ADDED it strips "package:"
 * from the data string and looks the package up among GameDownloadService's unfinished packages.
 * It then parses the stored "id|name" value, reports a MobclickAgent event named from the game
 * name, cancels the download notification and removes the package from the install preference.
 * Removal is only logged.
 */
package com.allavel.other;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.StringUtils2;
import com.allavel.gamedownload.GameDownloadService;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class MyInstalledReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// intent.getAction()返回的这个string即为你从BroadCast传过来的信息
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			String appName = intent.getDataString();
			appName = StringUtils2.replace(appName, "package:", "");
			Map<String, String> unFinisherdPackage = GameDownloadService.getUnfinishedPackages(context,
					appName);
			if (unFinisherdPackage != null) {
				try {
					String value = unFinisherdPackage.get(appName);
					Logger.debug("devlog", "value:" + value);
					// The stored value is "<downloadId>|<game name>", so "123456|Chess" gives id
					// 123456 and name "Chess". A missing entry or a malformed value throws and is
					// swallowed by the empty catch below.
					String[] values = value.split("\\|");
					long downloadId = Long.parseLong(values[0]);
					String gname = values[1];
					MobclickAgent.onEvent(context,
							StringUtils2.transform(gname, 3), appName);

					Logger.debug("devlog", "安装了 :" + appName);
					if (appName != null) {
						// The cast binds before %, so the id 123456 becomes notification id 3456;
						// cancel only removes a notification posted under that same id.
						int notificationId = (int) downloadId % 10000;
						NotificationManager nm = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						nm.cancel(notificationId);
						PreferenceSettings.removePref(context,
								context.getString(R.string.installprefer), appName);
					}
				} catch (Exception e) {

				}

			}
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String appName = intent.getDataString();
			appName = StringUtils2.replace(appName, "package:", "");
			Logger.debug("devlog", "卸载了 :" + appName);
		}
	}
}
