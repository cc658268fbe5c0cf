/*
 * Gives web-view script a download cache on external storage. downloadFile streams a GET response
 * into a temporary file under SdkUtils.tempDir, named by the URL's MD5, and renames it into
 * cachePath under the same hash, so cacheFilePath maps a URL to its cached file. The
 * downloadEnabled flag, which script sets through setDownloadEnabled, can stop a running copy
 * between reads. The other methods query, locate or delete cached files, move the cache folder,
 * and hand files to the system download manager or to ScriptCallback.
 */
package com.bravator.sdk.helper;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.bravator.core.download.Downloader;
import com.bravator.sdk.AdSlot;
import com.bravator.sdk.ad.ScriptCallback;
import com.bravator.sdk.ad.SdkUtils;

/**
 * 类功能描述：用于提供SDCard操作的JavaScript接口
 */
public final class ZipFileCache extends AdControllerBase {
	private final String tag = "SDCardController";
	Context context;
	/**
	 * Stays null with the one-argument constructor, and then the callback version of writeCache
	 * runs no script.
	 */
	AdSlot store = null;
	private Downloader downloader = null;

	/**
	 * Replaced by setCachePath; all cache lookups read the current value.
	 */
	private String cachePath = SdkUtils.cacheDir;
	private String downloadRoot = SdkUtils.tempDir;
	private boolean downloadEnabled = true;

	public ZipFileCache(Context context) {
		super();
		this.context = context;
	}

	public ZipFileCache(AdSlot store, Context context) {
		super();
		this.context = context;
		this.store = store;
		downloader = new Downloader(store, context);
	}

	/**
	 * Deletes children depth-first before the folder itself and stops at the first child that
	 * cannot be deleted. Any exception, such as from a null list on an unreadable folder, gives
	 * false.
	 */
	private synchronized boolean deleteRecursive(File file) {
		boolean result = false;
		try {
			if (file.isDirectory()) {
				String[] children = file.list();
				for (int i = 0; i < children.length; i++) {
					if (!deleteRecursive(new File(file, children[i]))) {
						return false;
					}
				}
			}
			result = file.delete();
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Returns false without fetching while downloads are disabled. If fetchEntity gives null, for
	 * a non-2xx status or a network error, getContent throws and the caller sees an exception.
	 */
	private synchronized boolean downloadFile(String url) throws Exception {
		if (!downloadEnabled)
			return false;

		String cachedFilePath = cacheFilePath(url);
		File cachedFile = new File(cachedFilePath);

		File tempFile = new File(downloadRoot, SdkUtils.md5(url));
		tempFile.getParentFile().mkdirs();
		tempFile = new File(tempFile.getAbsolutePath());
		InputStream instream = fetchEntity(url).getContent();
		FileOutputStream fileOutputStream = null;
		byte[] buffer = new byte[4096];
		int length = -1;

		tempFile.createNewFile();
		fileOutputStream = new FileOutputStream(tempFile);

		try {
			// The flag is read before each 4096-byte read, so setDownloadEnabled(false) from
			// another thread ends the loop with an exception after the current chunk.
			while (downloadEnabled) {
				length = instream.read(buffer);
				if (length <= 0) {
					fileOutputStream.flush();
					fileOutputStream.close();
					instream.close();
					// End of stream: the finished temp file is moved into the cache by one rename,
					// so the cache file only appears once the copy is complete. The rename's
					// result is returned.
					return tempFile.renameTo(cachedFile);
				}
				fileOutputStream.write(buffer, 0, length);
			}

			throw new Exception("thread interrupted by user.");
		} catch (Exception e) {
			// Closes the streams, ignoring errors from closing, and then rethrows the original
			// exception.
			try {
				fileOutputStream.flush();
				fileOutputStream.close();
				instream.close();
			} catch (Exception ex) {
			}
			throw e;
		}
	}

	/**
	 * The same URL always gives the same path, cachePath/md5(url). The cache folder is created as
	 * a side effect.
	 */
	private String cacheFilePath(String fileUrl) {
		File result = new File(cachePath, SdkUtils.md5(fileUrl));
		result.getParentFile().mkdirs();

		return result.getAbsolutePath();
	}

	private static HttpEntity fetchEntity(String url) {
		HttpEntity result = null;

		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			// Integer division keeps only the status class, so 200 to 299 give 2. Any other status
			// or any error leaves the result null.
			if (response.getStatusLine().getStatusCode() / 100 == 2) {
				result = response.getEntity();
			}
		} catch (Throwable ex) {
		}

		return result;
	}

	@JavascriptInterface
	public final void setDownloadEnabled(boolean enabled) {
		this.downloadEnabled = enabled;
	}

	@JavascriptInterface
	public final boolean isDownloadEnabled() {
		return downloadEnabled;
	}

	@JavascriptInterface
	public final String getCachePath() {
		return cachePath;
	}

	@JavascriptInterface
	public final String setCachePath(String pathName) {
		// Splits on either slash and refuses any ".." segment by returning the old path. For
		// example, "a/../b" keeps the current value, while "ads/cache" becomes <external
		// storage>/ads/cache.
		for (String part : pathName.split("[/\\\\]")) {
			if ("..".equals(part)) {
				return cachePath;
			}
		}
		cachePath = Environment.getExternalStorageDirectory() + File.separator
				+ pathName;
		return cachePath;
	}

	@JavascriptInterface
	public final boolean writeCache(String url) {
		try {
			// Blocks the calling thread for the whole download, and exceptions collapse to false.
			return downloadFile(url);
		} catch (Exception e) {
			return false;
		}
	}

	@JavascriptInterface
	public final void writeCache(final String url, final String callback) {

		// The download runs off the caller's thread, and the callback gets cb(true) or cb(false)
		// when it ends, or cb(false, "message") on an exception.
		new Thread() {
			public final void run() {
				boolean result = false;
				String js = "";
				try {
					result = downloadFile(url);
					js = callback + "(" + result + ")";
				} catch (Exception e) {
					js = callback + "(" + result + ", \"" + e.getMessage() + "\")";
				}

				if (null != store) {
					store.runScript(js);
				}
			}
		}.start();
	}

	@JavascriptInterface
	public final void wqDownload(final String url, final String fileName,
			final boolean encode) {
		// The context must be an Activity, or this cast throws.
		Activity activity = (Activity) this.context;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					String value = fileName;

					// With encode set, the name is URL-decoded first, so "my%20file.apk" becomes
					// "my file.apk".
					if (encode) {
						value = URLDecoder.decode(value, "UTF-8");
					}

					ScriptCallback.invoke(context, url, value);
				} catch (UnsupportedEncodingException e) {
				}
			}
		});
	}

	@JavascriptInterface
	public final void wqDownload(String url, String fileName) {
		wqDownload(url, fileName, true);
	}

	@JavascriptInterface
	public final void wqDownload(String url) {
		String path = url.split("\\?")[0];
		String name = path.substring(path.lastIndexOf("/") + 1);

		wqDownload(url, name, true);
	}

	@JavascriptInterface
	public final boolean isSDCardEnable() {
		boolean mountState = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		boolean accessGrand = context
				.checkCallingOrSelfPermission(
						"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;

		// True only when storage is mounted and the write permission is granted.
		return mountState && accessGrand;
	}

	@JavascriptInterface
	public final boolean isFileCached(String fileName) {
		if (!isSDCardEnable())
			return false;

		// The name is hashed like a URL, so it must be the same string that was passed to
		// writeCache.
		return new File(cacheFilePath(fileName)).exists();
	}

	@JavascriptInterface
	public final boolean deleteDir(String dir) {
		File file = new File(dir);
		try {
			// Only a folder on the external storage, where setCachePath keeps the cache, is deleted.
			if (!file.getCanonicalPath().startsWith(
					Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator)) {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
		return deleteRecursive(file);
	}

	@JavascriptInterface
	public final String readCache(String fileName) {
		if (!isSDCardEnable())
			return "";

		// Returns the path whether or not the file exists, and an empty string when storage is
		// unavailable.
		return cacheFilePath(fileName);
	}

	@JavascriptInterface
	public final boolean removeCache(String fileName) {
		if (!isSDCardEnable()) {
			return false;
		}
		String path = cacheFilePath(fileName);
		File f = new File(path);
		// A file that is already missing counts as removed.
		boolean result = true;
		if (f.exists()) {
			result = f.delete();
		}
		return result;
	}

	@JavascriptInterface
	public final boolean removeAllCache() {
		// Removes the cache folder itself as well, and does not check storage state first.
		return deleteRecursive(new File(cachePath));
	}

	/**
	 * 系统自带下载管理器进行下载
	 */
	@JavascriptInterface
	public final void sysDownload(String url, String fileName) {
		if (URLUtil.isValidUrl(url)) {
			try {
				// SDK is the API level as text. Level 9 and above use DownloadManager, and lower
				// levels start an ACTION_VIEW activity for the URL.
				String osversionString = android.os.Build.VERSION.SDK;
				int sysVersion = Integer.parseInt(osversionString);

				if (sysVersion >= 9) {
					File targetFile = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					targetFile.mkdirs();

					DownloadManager manager = (DownloadManager) context
							.getSystemService(Context.DOWNLOAD_SERVICE);
					DownloadManager.Request request = new DownloadManager.Request(
							Uri.parse(url));
					/**
					 * 设置在系统的download/目录下
					 */
					request.setDestinationInExternalPublicDir(
							Environment.DIRECTORY_DOWNLOADS, fileName);
					manager.enqueue(request);
					// 提示信息
					Toast.makeText(context, "Start Download: " + fileName,
							Toast.LENGTH_LONG).show();
				} else {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// The new-task flag is needed to start an activity from a context that may not
					// be an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} catch (Exception ex) {
				// Any failure, including a non-numeric SDK string, falls back to an ACTION_VIEW
				// intent, here without the new-task flag.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}

		} else {
			// An invalid URL only shows a failure toast and starts nothing.
			Toast.makeText(context, "Download Failed: " + fileName,
					Toast.LENGTH_LONG).show();
		}
	}
}
