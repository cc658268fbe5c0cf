/*
 * Creates the config helper only if the activity has none yet, keeps it on the activity, then
 * reloads contentHelper from its config. A null helper stops early, and any exception is printed
 * and swallowed.
 */
package com.allavel.videoplayer;

import com.allavel.common.SystemConfigLoader;

final class ServiceInitTask implements Runnable {
	private final KanbaVideoPlayerActivity activity;

	ServiceInitTask(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			if (activity.downloadHelper == null) {
				activity.downloadHelper = SystemConfigLoader
						.getInstance(activity.getApplication());
				if (activity.downloadHelper == null) {
					return;
				}
			}

			activity.contentHelper = activity.downloadHelper.getConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
