package com.allavel.common;

import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Space on the file system holding a path, and byte counts as text. A null path (no folder chosen in
 * Settings) stands for the download root that PreferenceSettings uses.
 */
public final class FileSizeUtil {

	/** Free bytes for the app, or -1 when the path is not on a mounted file system. */
	public static long getAvailableSize(String path) {
		try {
			StatFs stat = statFs(path);
			return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		} catch (IllegalArgumentException e) {
			return -1;
		}
	}

	public static String getTotalSize(String path) {
		StatFs stat = statFs(path);
		return formatSize(stat.getBlockCountLong() * stat.getBlockSizeLong());
	}

	public static String getUsedSize(String path) {
		StatFs stat = statFs(path);
		return formatSize((stat.getBlockCountLong() - stat.getFreeBlocksLong()) * stat.getBlockSizeLong());
	}

	/** The download directory is the root plus R.string.kuaishou_downloadDir, so its parent is the root. */
	private static StatFs statFs(String path) {
		return new StatFs(path != null ? path : new File(PreferenceSettings.getDownloadDir()).getParent());
	}

	/** e.g. 512B, 1.50KB, 12.00MB, 3.25GB. */
	public static String formatSize(long bytes) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (bytes < 1024)
			return bytes + "B";
		if (bytes < 1024 * 1024)
			return df.format(bytes / 1024.0) + "KB";
		if (bytes < 1024 * 1024 * 1024)
			return df.format(bytes / (1024.0 * 1024)) + "MB";
		return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
	}
}
