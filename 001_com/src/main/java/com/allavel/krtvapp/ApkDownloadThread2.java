/*
 * Worker thread that prepares a fixed target file for the app APK and starts the activity's
 * download into it. The folder sits beside the configured download directory, and any stale
 * app.apk is deleted first. Any exception is reported through activity.onApkDownloadFailed.
 */
package com.allavel.krtvapp;

import java.io.File;

import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;

final class ApkDownloadThread2 extends Thread {
	final MovieEpisodeActivity activity;
	
	ApkDownloadThread2(MovieEpisodeActivity movieEpisodeActivity) {
		this.activity= movieEpisodeActivity;
	}

	public final void run() {
		try {
			String soPath= new File(PreferenceSettings.getDownloadDir()).getParent();
			
			String path = soPath + activity.context.getString(R.string.ksfamily_downloadDir);
			File folder = new File(path);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// The folder path is joined to "app.apk" by plain concatenation, so the folder string
			// resource must end with a separator.
			String filenameString = path + "app.apk";
			File file = new File(filenameString);
			if (file.exists())
				file.delete();
			
			Logger.info("MovieEpisodeActivity", "downloadAPK start");
			// The flag keyed by this thread's id is registered as true before downloadFile
			// receives the same id.
			activity.downloadFlags.put(getId(), true);
			activity.downloadFile(activity.appDownloadUrl, filenameString, getId());
		} catch (Exception e) {
			activity.onApkDownloadFailed();
		}
	}
}
