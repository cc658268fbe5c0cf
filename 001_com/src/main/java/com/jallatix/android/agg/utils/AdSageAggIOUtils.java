/*
 * File and stream helpers for the cached ad configuration and other text data. Reads go through a
 * plain file, an asset or a raw stream and return null on failure instead of throwing. Writes
 * either recreate a file outright or, in overwriteStringToFile, first create any missing parent
 * directories. buildLocalConfigFilePath supplies the fixed location of the config file under the
 * app's package data directory.
 */
package com.jallatix.android.agg.utils;

import android.content.Context;

import com.jallatix.android.JallaTixAppInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AdSageAggIOUtils {

	/**
	 * Returns null when the file is null or missing, or when any exception occurs while reading.
	 * Otherwise it returns the whole content, with line endings kept as they are.
	 */
	public static String readStringFromFile(File file) {
		String str = null;

		if (file != null && file.exists()) {
			FileReader fileReader = null;
			StringBuffer stringBuffer = null;

			try {

				fileReader = new FileReader(file);

				stringBuffer = new StringBuffer();

				int fileLength;

				// Reads in 1024-char chunks, appending only the count actually read, so a partial
				// last chunk adds no stale characters.
				char[] array = new char[1024];

				while ((fileLength = fileReader.read(array)) != -1) {
					stringBuffer.append(array, 0, fileLength);
				}
				fileReader.close();
				str = stringBuffer.toString();

			} catch (Exception e) {
			}
		}
		return str;
	}

	// the method for read file from assets folder
	public static String readStringFromAssets(Context context, String fileName) {
		// Stays null when the context is null or opening the asset throws IOException; the result
		// of readStreamToString is passed on unchanged.
		String str = null;
		try {
			InputStream inStream = null;
			if (context != null) {
				inStream = context.getAssets().open(fileName);
				if (inStream != null) {
					str = readStreamToString(inStream);
				}
			}
		} catch (IOException e) {
		}
		return str;
	}

	/**
	 * Read the whole stream into a String.
	 */
	public static String readStreamToString(InputStream inStr) {
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(inStr), 8 * 1024);
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// readLine strips each terminator and a "\n" is appended, so "\r\n" becomes "\n" and
			// any non-empty result ends with "\n". An empty stream gives "".
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			AdSageAggLog.i("从流中读取数据时发生异常 @readStreamToString");
			return null;
		} finally {
			try {
				inStr.close();
			} catch (IOException e) {
				AdSageAggLog.i("关闭流时发生异常 @readStreamToString");
				// A failure to close also returns null, even after every line has been read
				// successfully.
				return null;
			}
		}
		return sb.toString();
	}

	/**
	 * nvl turns a null data directory into "", giving the relative-looking
	 * "/adsage_agg_config/adsage_agg.config".
	 */
	public static String buildLocalConfigFilePath() {
		return AdSageAggUtils.nvl(JallaTixAppInfo.packageDataDir) + "/"
				+ AdSageAggConstants.ADSAGE_CONFIG_DIR + "/"
				+ AdSageAggConstants.ADSAGE_AD_CONFIG_FILE;
	}

	public static boolean deleteFile(File file) {
		if (file != null) {
			return file.delete();
		} else {
			return false;
		}
	}

	/**
	 * Deletes and recreates the file before writing, so the old content is gone even if the write
	 * then fails. Every exception, including one from a null file, is swallowed silently.
	 */
	public static void writeStringToFile(File file, String str) {
		try {
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			FileWriter fileWriter = new FileWriter(file);
			fileWriter.write(str);
			fileWriter.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Writes str into file, creating the file and any missing parent directories first. The three
	 * branches cover an existing file (delete then create), an existing directory (create), and a
	 * missing directory (mkdirs then create).
	 */
	public static void overwriteStringToFile(File file, String str) {
		// Null or empty content returns before anything is touched, so an existing file keeps its
		// old content rather than being blanked.
		if (file == null || str == null || "".equals(str)) {
			AdSageAggLog.d(
					"file == null || str == null || \"\".equals(str) return; @overwriteStringToFile");
			return;
		}

		// canGo records whether the file could be prepared; a false result from createNewFile or
		// mkdirs, or an IOException, stops the write.
		boolean canGo = true;
		if (file.exists()) {
			file.delete();
			try {
				canGo = file.createNewFile();
			} catch (IOException e) {
				canGo = false;
				AdSageAggLog.d("文件存在，但创建新文件时发生IOException； @overwriteStringToFile");
			}
		} else {
			File parentFile = file.getParentFile();
			if (parentFile.exists()) {
				try {
					canGo = file.createNewFile();
				} catch (IOException e) {
					canGo = false;
					AdSageAggLog.d("目录存在，但创建新文件时发生IOException； @overwriteStringToFile");
				}
			} else {
				canGo = parentFile.mkdirs();
				if (canGo) {
					try {
						canGo = file.createNewFile();
					} catch (IOException e) {
						canGo = false;
						AdSageAggLog
								.d("目录不存在，但创建新文件时发生IOException； @overwriteStringToFile");
					}
				} else {
					AdSageAggLog.d("目录不存在，创建目录失败； @overwriteStringToFile");
				}
			}
		}
		// Write failures are logged only at debug level, so with the default log level the caller
		// gets no sign that nothing was written.
		if (canGo) {
			FileWriter fileWriter = null;
			try {
				fileWriter = new FileWriter(file);
				fileWriter.write(str);
			} catch (IOException e) {
				AdSageAggLog.d("目录存在，写入文件时发生IOException； @overwriteStringToFile");
			} finally {
				if (fileWriter != null) {
					try {
						fileWriter.close();
					} catch (IOException e) {
						AdSageAggLog
								.d("写入文件正常，关闭输出流时发生IOException； @overwriteStringToFile");
					}
				} else {
					AdSageAggLog.d("输出流为null； @overwriteStringToFile");
				}
			}
		} else {
			AdSageAggLog.d("最终检测文件不存在，无写入操作； @overwriteStringToFile");
		}
	}
}
