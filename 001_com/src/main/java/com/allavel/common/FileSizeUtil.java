package com.allavel.common;

import android.os.StatFs;

import java.text.DecimalFormat;

/**
 * Space on the file system holding a path, and byte counts as text.
 */
public final class FileSizeUtil {

	/** Free bytes for the app, or -1 when the path is not on a mounted file system. */
	public static long getAvailableSize(String path) {
		try {
			StatFs stat = new StatFs(path);
			return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		} catch (IllegalArgumentException e) {
			return -1;
		}
	}

	public static String getTotalSize(String path) {
		StatFs stat = new StatFs(path);
		return formatSize(stat.getBlockCountLong() * stat.getBlockSizeLong());
	}

	public static String getUsedSize(String path) {
		StatFs stat = new StatFs(path);
		return formatSize((stat.getBlockCountLong() - stat.getFreeBlocksLong()) * stat.getBlockSizeLong());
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
