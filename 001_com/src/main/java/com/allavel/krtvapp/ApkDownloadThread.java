/*
 * Background thread that prepares the target file for an APK download and then hands the transfer
 * to the activity. It registers itself in downloadFlags under its own thread id, and the cancel
 * listeners set that map's entries to false.
 */
package com.allavel.krtvapp;

import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;

import java.io.File;

final class ApkDownloadThread extends Thread {

	final GatherViewPagerActivity activity;
	
	ApkDownloadThread(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			// The folder is the parent of the configured download dir joined to a resource string.
			// No separator is added there, or before app.apk.
			String filePathStr = new File(
					PreferenceSettings
							.getDownloadDir()).getParent()
					+ activity.context
							.getString(R.string.ksfamily_downloadDir);
			File filePath = new File(filePathStr);
			if (!filePath.exists())
				filePath.mkdirs();
			String apkFilePath = filePathStr + "app.apk";
			File apkfile = new File(apkFilePath);
			// Deletes any earlier app.apk so each download starts with no old file.
			if (apkfile.exists()) {
				apkfile.delete();
			}
			Logger.debug("GatherViewPagerActivity", "downloadAPK start");

			activity.downloadFlags.put(this.getId(), true);

			activity
			.downloadFile(
							activity.downloadUrl,
							apkFilePath,
							this.getId());
		} catch (Exception e) {
			// On any failure it sends -1, the code that DownloadProgressHandler shows as a
			// download failure.
			activity.sendMessage(-1, null);

		}
	}

}
