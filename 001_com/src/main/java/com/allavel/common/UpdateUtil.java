/*
 * Holds the static state and helpers behind update prompts, APK and library downloads, and a
 * one-time CPU check. checkUpdate stores the shared context and starts UpdateCheckTask at most
 * once per 24 hour-buckets. UI work goes to updateHandler, and downloadFile reports progress to
 * messageHandler through postMessage. showDownloadDialog publishes its dialog in static fields and
 * starts ApkDownloadThread; downloadFile stops when downloadRunning maps its threadId to false.
 * checkLibUpdate queries the server and hands matching entries to updateLib, which keeps a file in
 * step with a server MD5.
 */
package com.allavel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.ksfamily.AppInfo;
import com.nd.android.smartupdate.IUpdateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateUtil {

	public static String TAG = "UpdateUtil";
	
	private static String activeInfoKey = "ACTIVEINFO";

	/**
	 * Static context used by every dialog, toast and intent in this package. checkUpdate sets it,
	 * and it stays for the life of the process.
	 */
	static Context context = null;
	
	static String advice = "";
	
	/**
	 * Millisecond time of the last started check. At 0, the first checkUpdate with an Activity
	 * always starts a check.
	 */
	private static long lastCheckTime = 0L;

	/**
	 * When false, UpdateMessageHandler may take the UpdateManager route; when true, it may offer
	 * the market dialog.
	 */
	static boolean systemDialogEnabled = false;
	
	static boolean updateInitialized = false;
	
	/**
	 * Result of UpdateManager.init in UpdateMessageHandler. The request route is taken only when
	 * this is true.
	 */
	static boolean updateManagerReady = false; 
	
	/**
	 * Handler() binds to the Looper of the thread that loads this class, so UpdateUtil must first
	 * be touched on a thread with a Looper, otherwise class initialization throws.
	 */
	static final Handler updateHandler = new UpdateMessageHandler();
	
	/**
	 * Shared by both callback classes. onDownloadStart replaces it, and onFail or onInstallStart
	 * cancel it and set it to null, after which progress calls are ignored.
	 */
	private static ProgressDialog progressDialog;
	
	static Dialog updateDialog;

	static View dialogView;
	
	static AppUpdateCallback appUpdateCallback = new AppUpdateCallback();
	
	static AssistantUpdateCallback assistantUpdateCallback = new AssistantUpdateCallback();
	
	/**
	 * Drives the shared ProgressDialog for an app download. Each step prints its exceptions
	 * instead of throwing them.
	 */
	static final class AppUpdateCallback implements IUpdateCallback { 
		@Override
		public final void onDownloadProgress(long cur, long total) {
			try {
				if (progressDialog != null) {
					// The percentage is computed in long before the int cast. Example: cur 512 of
					// total 2048 gives 25, and a zero total gives 0 instead of dividing by zero.
					progressDialog.setProgress((int) ((cur == 0 || total == 0) ? 0 : cur * 100 / total));
					progressDialog.setMessage("应用下载进行中");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public final void onDownloadStart(long max) {
			try {
				progressDialog = new ProgressDialog(context);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMessage("应用下载开始");
				progressDialog.setProgress(0);
				// A max of 100 matches the percentage computed in onDownloadProgress.
				progressDialog.setMax(100);
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public final void onDownloadSuccess() {
			try {
				if (progressDialog != null) {
					progressDialog.setProgress(100);
					progressDialog.setMessage("应用下载成功");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public final void onFail() {
			try {
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
				Toast.makeText(context, "应用更新失败", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public final void onInstallStart() {
			/** 安装开始 **/
			try {
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
				Toast.makeText(context, "应用安装开始,请稍候...", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public final void onInstallSuccess() {
		}
		
	}

	/**
	 * Same flow as AppUpdateCallback with its own messages, except that onInstallStart shows no
	 * toast.
	 */
	static final class AssistantUpdateCallback implements IUpdateCallback { 
		@Override
		public final void onDownloadProgress(long cur, long total) {
			try {
				if (progressDialog != null) {
					progressDialog.setProgress((int) ((cur == 0 || total == 0) ? 0 : cur * 100 / total));
					progressDialog.setMessage("91助手下载进行中");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public final void onDownloadStart(long max) {
			try {
				progressDialog = new ProgressDialog(context);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMessage("91助手下载开始");
				progressDialog.setProgress(0);
				progressDialog.setMax(100);
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public final void onDownloadSuccess() {
			try {
				if (progressDialog != null) {
					progressDialog.setProgress(100);
					progressDialog.setMessage("91助手下载成功");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public final void onFail() {
			try {
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
				Toast.makeText(context, "91助手下载失败", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public final void onInstallStart() {
			/** 安装开始 **/
			try {
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public final void onInstallSuccess() {
		}
		
	}
	
	/**
	 * Payload for UpdateMessageHandler code 3, which reads only the title and the content.
	 */
	final static class UpdateInfo {

		private int mVersionCode;
		private String title;
		private String content;
		private String url;
		public String getTitle() {
			return title;
		}
		public void setVersionCode(int mVersionCode) {
			this.mVersionCode = mVersionCode;
		}
		public void setTitle2(String title) {
			this.title = title;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setUrl(String url) {
			this.url = url;
		}

	}
	
	/**
	 * Also created at class load, so it has the same Looper requirement as updateHandler.
	 */
	private static Handler messageHandler = new DownloadProgressHandler();
	
	/**
	 * Sends what and obj to messageHandler. downloadFile posts 0 before reading, 1 with the
	 * running byte count after each chunk, and 2 with the destination at the end. postAbortMessage
	 * posts -1.
	 */
	private static void postMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		messageHandler.sendMessage(msg);
	}
	
	/**
	 * Size reported by the server for the last downloadFile call. It is assigned before the size
	 * check, so it can hold 0 or -1 when that call throws.
	 */
	static int contentLength;
	
	/**
	 * Keeps the file kslibs/md5 matching md5Value and records under KSLIBS_SWITCHNAME_FLVCAT
	 * whether it may be used; md5 only names the file, and checkLibUpdate passes "kscat.jar". The
	 * switch is first set to flvcat, and a matching file returns at once. Otherwise old files are
	 * removed, the URL is downloaded and its digest is stored, with the switch forced false on a
	 * mismatch. An exception is printed and leaves the switch as set so far.
	 */
	static void updateLib(Context ctx, boolean flvcat, String md5, String md5Value, String flvlibUrl) {
		try {
			PreferenceSettings.putDefaultBoolean(ctx, "KSLIBS_SWITCHNAME_FLVCAT", flvcat);
				
			if (md5Value != null && md5Value != null && md5Value.trim().length() > 0 
					&& flvlibUrl != null && flvlibUrl.trim().length() > 0) {
				String libFilePath = ctx.getDir("kslibs",ctx.MODE_WORLD_READABLE).getAbsolutePath()+"/"+md5;
				File libFile = new File(libFilePath);
				if (libFile.exists()) {
					// A stored digest is trusted without rehashing the file; the file is hashed
					// only when no digest is stored.
					String md5fromfile = PreferenceSettings.getDefaultString(ctx, "KSLIBS_MD5NAME_FLVCAT", "");
					if(md5fromfile==null || md5fromfile.trim().length()==0){
						md5fromfile = StringUtils2.digest(libFile);
					}
					if(md5Value.equals(md5fromfile)){
						return;
					}
					libFile.delete();
					// If the delete fails, the stale file stays, so the switch is turned off and
					// no download is attempted.
					if(libFile.exists()) {
						PreferenceSettings.putDefaultBoolean(ctx, "KSLIBS_SWITCHNAME_FLVCAT", false);
						return;
					} else {
						File parentFile = libFile.getParentFile();
						// Before the fresh download, every file that DexFileFilter accepts in the
						// same directory is removed too.
						File[] files = parentFile.listFiles(new DexFileFilter());
						for (int k = 0; k < files.length; k++) {
							File f = files[k];
							f.delete();
						}
					}
				}
				URL myURL = new URL(flvlibUrl);
				URLConnection httpConn = myURL.openConnection();
				httpConn.connect();
		        InputStream is = httpConn.getInputStream();
		        
		        int length=httpConn.getContentLength();
		        // A missing or zero Content-Length aborts through the outer catch before the file
		        // is opened.
		        if(length<=0){
		            throw new RuntimeException("无法获知文件大小 ");
		        }
		        if(is == null){
		            throw new RuntimeException("stream is null");
		        }
		        FileOutputStream fos = new FileOutputStream(libFilePath);
		        
		        byte[] buf = new byte[4096];
                int ch=-1;
                // Copies in 4096-byte chunks until read returns -1.
                while ( ( ch = is.read(buf)) != -1) {
					fos.write(buf, 0, ch);
				}
                fos.flush();

				try {
					is.close();
				} catch (Exception ex) {
					Logger.error("tag", "error: " + ex.getMessage(), ex);
				}
				File libFileCopy = new File(libFilePath);
				if (libFileCopy.exists()) {
					// The reflective fallback runs as soon as any one of the three setters returns
					// false, because the || stops at the first failure.
					if (!libFileCopy.setWritable(true) || !libFileCopy.setReadable(true) || !libFileCopy.setExecutable(true) ) {
						Logger.log(TAG, "using FileUtils");
						// fall back to the hidden FileUtils API when the File setters fail
						try {
							Class<?> fileUtils = Class.forName("android.os.FileUtils");
							Method setPermissions = fileUtils.getMethod("setPermissions", String.class, int.class, int.class, int.class);
							// Octal 0777 grants read, write and execute to owner, group and
							// others.
							setPermissions.invoke(null, libFilePath, 0777, -1, -1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					String md5fromfile = StringUtils2.digest(libFileCopy);
					// A mismatching download stays on disk with the switch off. Its digest is
					// still stored, so the next call compares md5Value against it and downloads
					// again.
					if (!md5Value.equals(md5fromfile)) {
						PreferenceSettings.putDefaultBoolean(ctx, "KSLIBS_SWITCHNAME_FLVCAT", false);						
					}
					PreferenceSettings.putDefaultString(ctx, "KSLIBS_MD5NAME_FLVCAT", md5fromfile);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Standard two-button update prompt. Confirm starts showDownloadDialog through
	 * UpgradeListener, and cancel only closes the dialog.
	 */
	public static void showUpdateDialog(View aView, final AppInfo aInfo) {
		new AlertDialog.Builder(context)
		.setIcon(R.drawable.ksicon)
		.setTitle(R.string.updater_dialog_title)
		.setView(aView)
		.setPositiveButton(R.string.updater_dialog_ok, new UpgradeListener(aInfo))
		.setNegativeButton(R.string.updater_dialog_cancel, new CancelListener())
		.create().show();
	}
	
	/**
	 * Streams url into dest and reports progress through messageHandler, checking the cancel flag
	 * after every chunk is read. threadId must already have an entry in downloadRunning, because
	 * unboxing a missing value throws NullPointerException. After a complete copy it posts code 2
	 * with dest, then tries to set mode 0766 by reflection.
	 */
	public static void downloadFile(String url, String dest, long threadId) throws IOException {
		URL myURL = new URL(url);
		URLConnection httpConn = myURL.openConnection();
		httpConn.connect();
        InputStream is = httpConn.getInputStream();
        
        contentLength=httpConn.getContentLength();
        // A server that sends no Content-Length makes this throw before dest is created.
        if(contentLength<=0){
            throw new RuntimeException("无法获知文件大小 ");
        }
        if(is == null){
            throw new RuntimeException("stream is null");
        }
        FileOutputStream fos = new FileOutputStream(dest);
        
        byte[] buf = new byte[4096];
        int downloaded = 0;
        // Example: after two full chunks and one of 1000 bytes, the last code 1 message carries
        // 9192.
        postMessage(0,downloaded);
        int ch=-1;
        while ( ( ch = is.read(buf)) != -1) {
        	// stop silently once the download has been cancelled
        	if(!(Boolean)downloadRunning.get(threadId)){
        		return;
        	}
			fos.write(buf, 0, ch);
			downloaded += ch;
			postMessage(1,downloaded);
		}
        postMessage(2,dest);
        try {
	        Class<?> fileUtils = Class.forName("android.os.FileUtils");
	        Method setPermissions = fileUtils.getMethod("setPermissions", String.class, int.class, int.class, int.class);
	       
	        // Octal 0766 gives the owner read, write and execute, and gives group and others read
	        // and write.
	        setPermissions.invoke(null, dest, 0766, -1, -1);
	        
	        
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        try {
			is.close();
		} catch (Exception ex) {
			Logger.error("tag", "error: " + ex.getMessage(), ex);
		}
	}

	static Map<Long, Boolean> downloadRunning = new HashMap<Long, Boolean>();
	
	/**
	 * Id of the ApkDownloadThread that showDownloadDialog started most recently.
	 */
	static long downloadThreadId = 0L;
	
	/**
	 * Stores ctx and clears advice even when ctx is not an Activity, but starts the check thread
	 * only for an Activity. Times are compared in whole hours since the epoch. Example: a check in
	 * hour 480000 allows the next one from hour 480024, so two checks can be just over 23 real
	 * hours apart. lastCheckTime is updated before the thread runs, and the method always returns
	 * false.
	 */
	public static boolean checkUpdate(Context ctx) {
		if ( PreferenceSettings.getDownloadDir() == null ) { 
			PreferenceSettings.initDownloadDir(ctx);
		} 
		
		UpdateUtil.context = ctx;
		UpdateUtil.advice = "";
		if (ctx instanceof Activity) {
			
			long now = System.currentTimeMillis();
			long newday = now / (60 * 60 * 1000);
			long oldday = lastCheckTime / (60 * 60 * 1000);
			if (newday - oldday >= 24) {
				lastCheckTime = System.currentTimeMillis();
				new Thread(new UpdateCheckTask(ctx)).start();
			}
		} else {
			Logger.log(TAG, "context is not available");
		}
		return false;
	}

	 /**
	  * Substring test on the package name, so "com.x.httvapp.demo" matches. A null name throws
	  * NullPointerException.
	  */
	 public static boolean isPartnerApp(String localPackageName) {
	      return localPackageName.contains("cartoonapp") 
	    		  || localPackageName.contains("httvapp") 
	    		  || localPackageName.contains("krtvapp")
	    		  || localPackageName.contains("ustvapp");
	 }	
	
	/**
	 * Returns the JSON stored under ACTIVEINFO in the package's ".activeinfo" preferences. It
	 * returns null when that value is absent, blank or not valid JSON, or when the package lookup
	 * fails.
	 */
	public static JSONObject getActiveInfo(final Context ctx) {
		JSONObject activeObj = null;
		try {
			final PackageManager pkgMgr = ctx.getPackageManager();
			final PackageInfo packageInfo = pkgMgr.getPackageInfo(ctx.getPackageName(), 0);
			SharedPreferences prefs = ctx.getSharedPreferences(packageInfo.packageName+".activeinfo", Context.MODE_PRIVATE);
			String activeInfo = prefs.getString(activeInfoKey, "");
			if (activeInfo != null
					&& activeInfo.trim().length() > 0) {
				try {
					activeObj = new JSONObject(activeInfo);
				} catch (JSONException e) {
				}
			}
		} catch (NameNotFoundException e) {
		}
		return activeObj;
	}

	@SuppressWarnings("unchecked")
	static synchronized void showDownloadDialog(AppInfo info) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_view, null);
		TextView progressTV = (TextView) view.findViewById(R.id.dialogcontent);
		progressTV.setText("准备下载更新...");
		Dialog dialog = new AlertDialog.Builder(context)
				.setIcon(R.drawable.ksicon)
				.setTitle(info.getAppName())
				.setView(view)
				.setNegativeButton("取消", new DownloadCancelListener())
				.setOnKeyListener(new DownloadKeyCancelListener())
				.create();
		
		dialog.show();
		updateDialog = dialog;
		dialogView = view;
		ProgressBar progress = (ProgressBar) view.findViewById(R.id.download_pb);
		progress.setVisibility(View.VISIBLE);
		
		ApkDownloadThread downloadThread=new ApkDownloadThread(info);
		downloadThread.start();
		downloadThreadId = downloadThread.getId();
	}
	
	/**
	 * Asks the system to open the APK at path, using ACTION_VIEW with the package-archive MIME
	 * type and the shared context.
	 */
	static void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	/**
	 * Queries the server with this package, partner and version code, filling the placeholders one
	 * at a time. Every entry named kscat.jar goes to updateLib with its valid flag, MD5 and URL. A
	 * missing key or malformed JSON throws JSONException, which is printed and skips the remaining
	 * entries.
	 */
	static void checkLibUpdate(Context ctx) {
		try {
			int versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
			String result = KSHttpClient.getStringFromGet(ctx,
					StringUtils2.replace(StringUtils2.replace(StringUtils2.replace(
							"http://update.example/ksapps/update_kslibs.jsp?packageName={packageName}&partner={partner}&appVersion={appVersion}",
							"{packageName}",
							ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).packageName),
							"{partner}", ctx.getString(R.string.partner)),
							"{appVersion}", "" + versionCode));
			if (result != null && result.length() > 0) {
				JSONArray libs = new JSONArray(result);
				for (int k = 0; k < libs.length(); k++) {
					JSONObject lib = libs.getJSONObject(k);
					if (lib.has("libname") && "kscat.jar".equals(lib.getString("libname"))) {
						updateLib(ctx, lib.getBoolean("valid"), "kscat.jar", lib.getString("libmd5"),
								lib.getString("liburl"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs once per install, gated by the cpu_info_1 preference. It applies to an ARMv6 processor
	 * (case-insensitive) with BogoMIPS under 800 whose user has not yet set the third-party player
	 * preference. For such a device it turns that preference on and sends code 4 to updateHandler.
	 * Example: "ARMv6-compatible processor rev 7 (v6l)" with "697.95" switches and returns true.
	 */
	static boolean checkCpuInfo(Context ctx) {
		boolean switched = false;
		try {
			if (!PreferenceSettings.containsDefaultPref(ctx, "cpu_info_1")) {
				Logger.log(TAG, "check cpu info");
				final Map<String, String> cpumap = parseCpuInfo();
				final String cpuproc = ConvertUtil.NVL(cpumap.get("Processor"), "");
				// A missing BogoMIPS becomes 0, which passes the under-800 test. A non-numeric
				// value throws, and the marker is not written, so the check runs again next time.
				final float bogomips = Float.parseFloat(ConvertUtil.NVL(cpumap.get("BogoMIPS"), "0"));
				if (cpuproc.toLowerCase().contains("armv6") && bogomips < 800f 
						&& !PreferenceSettings.containsDefaultPref(ctx, ctx.getString(R.string.setting_thirdparty_videoplayer_key))) {
					PreferenceSettings.putDefaultBoolean(ctx, ctx.getString(R.string.setting_thirdparty_videoplayer_key), true);
					final Message msg2 = Message.obtain(updateHandler);
					msg2.what = 4;
					msg2.sendToTarget();
					switched = true;
				}
				// Written whether or not the device matched, so the check is not repeated.
				PreferenceSettings.putDefaultString(ctx, "cpu_info_1", "1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return switched;
	}
	
	static void postAbortMessage() {
		postMessage(-1, null);
	}
	
	@SuppressWarnings("unchecked")
	private static Map parseCpuInfo() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			String result = StringUtils2.runCommand(new String[]{"/system/bin/cat", "/proc/cpuinfo"}, "/system/bin/");
			
			Logger.log("result", "result="+map);
			String[] strs = result.split("\r\n");
			
			if (strs!=null && strs.length>0) {
				for (int i=0;i<strs.length;i++) {
					if (strs[i]!=null && strs[i].indexOf(":")>=0) {
						String[] pair = strs[i].split(":");
						map.put(pair[0].trim(), pair[1].trim());
					}
				}
			}
		} catch (Exception e) { }
		return map;
	}

}
