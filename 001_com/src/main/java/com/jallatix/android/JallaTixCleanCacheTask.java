/*
 * Deletes aged entries from five fixed folders. Temp and Cache under the package cache directory,
 * and under JallaTix on external storage, use a 7-day limit; Track under the package data
 * directory uses 3 days. Only direct children are checked. A child is removed when its
 * last-modified time plus the limit is earlier than the one time read at the start of run.
 */
package com.jallatix.android;

import android.os.Environment;

import java.io.File;

class JallaTixCleanCacheTask extends JallaTixTask {
	protected JallaTixCleanCacheTask() {
	}

	/**
	 * 259200000 ms is 3 days (3 x 86400000). listFiles returns null when the path is not a
	 * directory, so a plain file here is skipped.
	 */
	private static void deleteFilesOlderThan3Days(File file, long currentTime) {
		if (file.exists()) {
			long ts = 259200000;
			File[] files = file.listFiles();
			if (files == null) return;
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				if (f.lastModified() + ts < currentTime) {
					// File.delete does not remove a non-empty directory, so such a child stays
					// until it has been emptied.
					f.delete();
				}
			}	
		}
	}
	
	private static void deleteFilesOlderThan7Days(File file, long currentTime) {
		if (file.exists()) {
			// 604800000 ms is 7 days (7 x 86400000).
			long ts = 604800000;
			File[] files = file.listFiles();
			if (files == null) return;
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				if (f.lastModified() + ts < currentTime) {
					f.delete();
				}
			}	
		}
	}
	
	@Override
	public void run() {
		long currentTime = System.currentTimeMillis();
		String path = JallaTixAppInfo.packageCacheDir + "/Temp/";
		File file = new File(path);
		deleteFilesOlderThan7Days(file,currentTime);
		path =  JallaTixAppInfo.packageCacheDir + "/Cache/";
		file = new File(path);
		deleteFilesOlderThan7Days(file,currentTime);
		path =  Environment.getExternalStorageDirectory() + "/JallaTix/Temp/";
		file = new File(path);
		deleteFilesOlderThan7Days(file,currentTime);
		path =  Environment.getExternalStorageDirectory() + "/JallaTix/Cache/";
		file = new File(path);
		deleteFilesOlderThan7Days(file,currentTime);
		path =  JallaTixAppInfo.packageDataDir + "/Track/";
		file = new File(path);
		deleteFilesOlderThan3Days(file,currentTime);
	}
}
