/*
 * Downloads video URLs into local files on background threads and reports progress to callbacks
 * keyed by target file path; local paths skip downloading and are described straight away.
 * loadVideo registers the caller's VideoCallback, starts one MyThread per file path, and that
 * thread calls saveVideoFromUrl up to MAX_DOWNLOAD_TIMES times, resuming with an HTTP Range
 * request when part of the file already exists. Every status change is wrapped in a Message and
 * passed to handleMessage, which calls the callback directly on the download thread rather than
 * through a Handler. The three maps are shared between caller threads and download threads and are
 * guarded by the instance's monitor; stopLoading cancels a download by setting the thread's flag
 * and interrupting it.
 */
package com.allavel.common;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.util.Log;
import android.webkit.URLUtil;

import com.allavel.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class AsyncVideoLoader {
	private String TAG = "AsyncVideoLoader";
	/**
	 * Values for Message.what, handled by the switch in handleMessage; WAITING is sent but
	 * produces no callback.
	 */
	public final int INITIALIZED         = 0;
	public final int LOADED              = 1;//已经缓存成功
	public final int FAILED              = 2;
	public final int PROGRESS_CHANGED    = 3;
	public final int WAITING             = 4;//等待一段时间重新加载
	public final int WIFI_CLOSED         = 5;//wifi模式没有开

	private File tmpDir = null;                  // 临时目录
	/**
	 * Upper bound on attempts per loadVideo call; attempts are separated by a 10 second sleep.
	 */
	final int MAX_DOWNLOAD_TIMES = 5;
	
	/**
	 * activeThreadMap holds a thread from loadVideo until LOADED or FAILED is handled; videoCache
	 * is filled when the first chunk of a download is written and is read by updateVideoCallback.
	 */
	private HashMap<String,MyThread> activeThreadMap; // <filePath,Thread>
	private HashMap<String, VideoCallback> callbackMap; // <filePath, VideoCallback>
	private HashMap<String, CacheFile> videoCache; // <filePath, CacheFile>
	
	/**
	 * Created lazily by instance(); the constructor is protected, so callers normally go through
	 * instance().
	 */
	private static AsyncVideoLoader _instance = null;
	
	public class CacheFile {
		public String cachePath;                    // 缓存文件路径
		public long fileSize;                       // 缓存文件大小
		public long currentCacheFileBufferSize;     // 当前缓存空间大小
		public CacheFile() {
			cachePath = null;
			// -1 means the size is not known, for example when obtainFile is given a path that
			// does not exist.
			fileSize = -1;
			currentCacheFileBufferSize = 0;
		}
	}
	
	public class MyThread extends Thread {
		/**
		 * Volatile because stopLoading writes it from a caller thread while the download loop
		 * reads it after every chunk.
		 */
		private volatile boolean stopThreadFlag = false;
		
		public MyThread(String url) {
			super(url);
			stopThreadFlag = false;
		}
		
		public void stopThreadFlag() {
			stopThreadFlag = true;
		}
		
		public boolean getStopThreadFlag() {
			return stopThreadFlag;
		}
	}

	/**
	 * All methods are called on the download thread, so an implementation that touches UI must
	 * switch threads itself.
	 */
	public interface VideoCallback {
		public void videoInitialized(CacheFile cache, String videoUrl);//缓存文件初始化
		public void videoLoaded(CacheFile cache, String videoUrl);//已经缓存成功
		public void videoLoadingFailed(Exception e, String videoUrl, String filePath);//缓存失败
		public void videoBufferProgressChanged(Long bytesSaved, String videoUrl);//正在缓存
		public void networkStatus(String msg);//网络连接状况
	}

	protected AsyncVideoLoader() {
		super();
		activeThreadMap = new HashMap<String, MyThread>();
        callbackMap = new HashMap<String, VideoCallback>();
        videoCache = new HashMap<String, CacheFile>();
		Log.v(TAG, "tmpDir is " + PreferenceSettings.getDownloadDir());
		tmpDir = new File(PreferenceSettings.getDownloadDir());
		if (!tmpDir.exists()) {
			// A failure here is only logged; later writes into the directory would then fail
			// inside the download thread and be reported as FAILED.
			if (!tmpDir.mkdirs()) {
				Log.v(TAG, "failed in creating tmp directory fails");
			}
		}
		else {
			Log.v(TAG, "tmp directory exists");
		}
	}

	public static AsyncVideoLoader instance() {
		if (_instance == null)
			_instance = new AsyncVideoLoader();
		return _instance;
	}

	/**
	 * Describes an existing local file without copying it; fileSize stays -1 when the file is
	 * missing.
	 */
	public CacheFile obtainFile(String filePath){
		CacheFile cache =null;
		cache = new CacheFile();
		cache.cachePath = filePath;
		File file = new File(filePath);
		if(file.exists()){
			cache.fileSize = file.length();
		}
		return cache;
	}
	/**
	 * Returns a CacheFile only for non-network URLs; for network URLs it always returns null and
	 * results arrive through the callback.
	 */
	public synchronized CacheFile loadVideo(final String videoUrl, final String id, final String filePath,final VideoCallback videoCallback, final Application app){
		CacheFile cache =null;
		if(!URLUtil.isNetworkUrl(videoUrl)){
			cache = obtainFile(videoUrl);
		}else{
			// Registered before the duplicate check, so a second call for a path that is already
			// downloading replaces the callback of the running download and returns null without
			// starting a new thread.
			registerVideoCallback(filePath,videoCallback);
			if(activeThreadMap.containsKey(filePath)){
				return null;
			}
			Thread t = new MyThread(videoUrl){

				@Override
				public void run() {
					try {
						File temp = null;
						// With no target path the download goes to a temporary file in tmpDir,
						// while the thread and callback are still keyed by the null path.
						if (filePath == null) {
							temp = File.createTempFile("mediaplayertmp", "dat",tmpDir);
							temp.deleteOnExit();
						} else {
							temp = new File(filePath);
						}
						CacheFile cacheFile = null;
						for (int i = 0; i < MAX_DOWNLOAD_TIMES; i++) {
							cacheFile = saveVideoFromUrl(videoUrl,id, temp,this,app);
							// An attempt counts as complete only when the bytes on disk equal the
							// expected total; an attempt that ends early (stream closed, Wi-Fi
							// lost) falls through to the wait and another attempt.
							if (temp.exists() && temp.length() > 0 && temp.length() == cacheFile.fileSize) {
								Message message = Message.obtain();
								message.what = LOADED;
								message.obj = cacheFile;
								handleMessage(message, filePath ,videoUrl);
								return;
							}
							//尝试10秒后再次缓存
							try {
								Log.v(TAG, "waiting for 10 seconds");
								Message message = Message.obtain();
								message.what = WAITING;
								handleMessage(message, filePath ,videoUrl);
								// stopLoading interrupts this sleep; the exception is swallowed,
								// so the next attempt starts and ends itself on the stop flag
								// after its first chunk.
								Thread.sleep(10000);	
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						Exception eWeird = new Exception("something werid happens");
						Log.v(TAG, "temp.length:cacheFile.fileSize = " + temp.length() + ":" + cacheFile.fileSize);
						Message message = Message.obtain();
						message.what = FAILED;
						message.obj = eWeird;
						handleMessage(message, filePath ,videoUrl);
					} catch (Exception e) {
						Message message = Message.obtain();
						message.what = FAILED;
						message.obj = e;
						handleMessage(message, filePath ,videoUrl);
					}
				}
			};
			// Stored while the lock from this synchronized method is still held, so a concurrent
			// call for the same path sees the entry.
			activeThreadMap.put(filePath, (MyThread) t);
			t.start();
		}
		return cache;
	}
	private CacheFile saveVideoFromUrl(String urlToSave,String id, File targetFile, MyThread currentThread, Application app) throws IOException {
		return saveVideoFromUrl(urlToSave,id, targetFile, true, currentThread, app);
	}

	/**
	 * When breakPointRetrans is true, an existing partial file is resumed; the recursive calls
	 * pass false so that a failed resume restarts from byte 0.
	 */
	private CacheFile saveVideoFromUrl(String urlToSave,String id, File targetFile, boolean breakPointRetrans, MyThread currentThread, Application app) throws IOException {
		Log.v(TAG, "saving " + urlToSave);
		CacheFile cache = null;
		if(!URLUtil.isNetworkUrl(urlToSave)){
			cache = new CacheFile();
			cache.cachePath = urlToSave;
			cache.fileSize = new File(urlToSave).length();
		}else{
			// When downloads are limited to Wi-Fi and no Wi-Fi network is active, the callback
			// first gets WIFI_CLOSED with the alert text, then the IOException turns the attempt
			// into FAILED.
			if(PreferenceSettings.isDownloadWifiOnly(app)){
				ConnectivityManager connectivityManager = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
				if (activeNetInfo == null || activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
					Message message = Message.obtain();
					message.what = WIFI_CLOSED;
					message.obj = app.getString(R.string.setting_download_wifi_alert);
					handleMessage(message, targetFile.getAbsolutePath() ,urlToSave);
					throw new IOException("wifi connection is not available.");
				}
			}
			
			long startPosition = -1;
			URL url = new URL(urlToSave);
			URLConnection cn = url.openConnection();
			cn.setRequestProperty("Accept","*/*");
			cn.setRequestProperty("Accept-Encoding","gzip, deflate");
			cn.setRequestProperty("Accept-Language","zh-cn");
			if(id!=null){
				cn.setRequestProperty("Referer",id);
			}
			// The id doubles as Referer; a desktop-browser User-Agent is sent except for two
			// specific domain values, and domains containing a particular substring get their own
			// full header set.
			String domain = StringUtils2.getDomain(id);
			if(!("ku6".equals(domain) || "tudou".equals(domain)) ){
				cn.setRequestProperty("User-Agent","Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");
			}
			if (domain != null && domain.toLowerCase().contains("pptv")) {
				cn.setRequestProperty("Accept","*/*");
				cn.setRequestProperty("Accept-Charset","GBK,utf-8;q=0.7,*;q=0.3");
				cn.setRequestProperty("Accept-Encoding","identity;q=1, *;q=0");
				cn.setRequestProperty("Accept-Language","zh-CN,zh;q=0.8");
				cn.setRequestProperty("Connection","keep-alive");
				cn.setRequestProperty("Host",url.getHost());
				cn.setRequestProperty("Referer",urlToSave);
				cn.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.162 Safari/535.19");
			}
			if(targetFile.exists() && targetFile.length()>0 && breakPointRetrans){
				// Starts one byte before the end and rewrites that byte; for a 1000 byte file that
				// sends "bytes=999-", and a server total of 5000 gives contentLength 4001 and
				// fileSize 4001 + 999 = 5000.
				startPosition = targetFile.length()-1;
				cn.setRequestProperty("Range","bytes="+startPosition+"-");
				Log.v(TAG,"Range: "+(targetFile.length()-1)+"-");
			}
			cn.connect();
			// Without Content-Range the server ignored the Range header and sends the whole file,
			// so writing restarts at offset 0.
			if(startPosition>0 && cn.getHeaderField("Content-Range")==null){
				startPosition = 0;
			}
			long contentLength = cn.getContentLength();
			Log.v(TAG, urlToSave + " Content type is " + cn.getContentType());
			Log.v(TAG, "Content length is " + contentLength);

			// getContentLength returns -1 when the length is unknown; that case is handled in the
			// else branch.
			if (contentLength >= 0) {
				InputStream stream = null;
				try{
					stream = cn.getInputStream();
				}catch(FileNotFoundException eFile){
					//如果遇到FileNotFoundException就再尝试全部下载一遍，而不断点续传
					if(startPosition<0){
						throw eFile;
					}else{
						Log.v(TAG, "break-point retransmission fails" + urlToSave + ", trying to re-download.");
						cache = saveVideoFromUrl(urlToSave,id, targetFile, false, currentThread, app);
						return cache;
					}
				}
				if (stream == null) throw new IOException("stream is null");
				// Rejects small text responses such as error pages; text bodies of 1 MB or more
				// are still saved.
				if (cn.getContentType().startsWith("text")
						&& contentLength<1024*1024) 
					throw new IOException("cn.getContentType() is " + cn.getContentType());

				cache = new CacheFile();
				cache.cachePath = targetFile.getAbsolutePath();
				// fileSize is always the expected size of the whole file, which run() compares
				// against the length on disk.
				if(startPosition>0){
					cache.fileSize = contentLength + startPosition;
				}else{
					cache.fileSize = contentLength;
				}
				
				RandomAccessFile out = new RandomAccessFile(targetFile, "rw");
				if(startPosition>0){
					out.seek(startPosition);
				}
				byte buf[] = new byte[2048];
				long totalWrite = 0;
				long lastTime = System.currentTimeMillis();
				boolean initialized = false;
				Log.v(TAG, "Started reading bytes for " + urlToSave);
				int numread;
				// The stop flag is checked only after a chunk is written, so stopping takes effect
				// after the next read returns.
				do {
					numread = stream.read(buf);
					if (numread < 0)
						break;
					out.write(buf, 0, numread);
					totalWrite+=numread;
					// The first chunk sends INITIALIZED, which also stores the CacheFile in
					// videoCache; later chunks send PROGRESS_CHANGED at most once per 5 seconds,
					// carrying the absolute byte offset boxed as a Long.
					if(initialized==false){
						Message message = Message.obtain();
						message.what = INITIALIZED;
						message.obj = cache;
						handleMessage(message, targetFile.getAbsolutePath() ,urlToSave);
						initialized = true;
					}else if(initialized==true){
						long currentTime = System.currentTimeMillis();
						if(currentTime>lastTime+5000){
							lastTime = currentTime;
							Log.v(TAG, urlToSave+" saved " + totalWrite + "bytes");
							Message message = Message.obtain();
							message.what = PROGRESS_CHANGED;
							message.obj = startPosition+totalWrite;
							handleMessage(message, targetFile.getAbsolutePath() ,urlToSave);
							
							//如果wifi终端已经关闭就停止下载
							if(PreferenceSettings.isDownloadWifiOnly(app)){
								ConnectivityManager connectivityManager = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
								NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
								if (activeNetInfo == null || activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
									message.what = WIFI_CLOSED;
									message.obj = app.getString(R.string.setting_download_wifi_alert);
									handleMessage(message, targetFile.getAbsolutePath() ,urlToSave);
									break;
								}
							}
						}
										
					}
				} while (!currentThread.getStopThreadFlag());

				try {
					out.close();
					stream.close();
				} catch (IOException ex) {
					Log.e(TAG, "error: " + ex.getMessage(), ex);
				}
				// Thrown after the streams are closed, so the partial file stays on disk and a
				// later loadVideo can resume it.
				if (currentThread.getStopThreadFlag())
					throw new IOException("stop by outside command.");
			}else{
				//如果第一次contentLength是-1，就说明是什么地方出错了，就抛出异常
				if(startPosition<0){
					throw new IOException("contentLength is -1");
				}else{
					//如果不是第一次contentLength是-1，就说明是断点续传出错了
					Log.v(TAG, "contentLength is -1 during break-point retransmission of" + urlToSave + ", trying to re-download.");
					cache = saveVideoFromUrl(urlToSave,id, targetFile, false, currentThread, app);
				}
			}
		}
		return cache;
	}

	/**
	 * Does not remove the map entry; that happens when the thread's resulting FAILED message is
	 * handled.
	 */
	public synchronized void stopLoading(String targetFilePath) {//根据路径停止线程
		Log.v(TAG, "stopping thread for " + targetFilePath);
		MyThread t = activeThreadMap.get(targetFilePath);
		if (t != null) {
			t.stopThreadFlag();
			t.interrupt();
		}
		else {
			Log.v(TAG, "trying to stop un-existing thread for " + targetFilePath);
		}
	}

	public synchronized void registerVideoCallback(String targetFilePath, VideoCallback callback) {
		callbackMap.put(targetFilePath, callback);
	}

	/**
	 * Rebinds a callback only while the download thread is still alive, and returns the CacheFile
	 * stored at INITIALIZED, or null before the first chunk or when nothing is downloading.
	 */
	public synchronized CacheFile updateVideoCallback(String targetFilePath, VideoCallback callback) {
		CacheFile cache = null;
		MyThread t = activeThreadMap.get(targetFilePath);
		if (t != null && t.isAlive()) {
			Log.v(TAG, "found downloading thread for " + targetFilePath);
			callbackMap.put(targetFilePath, callback);
			cache = videoCache.get(targetFilePath);
		}
		else {
			Log.v(TAG, "no downloading thread for " + targetFilePath);
		}
		return cache;
	}
	
	/**
	 * Removes whatever callback is registered for the path; later messages for that path are then
	 * only logged.
	 */
	public synchronized void removeVideoCallback(String filePath,VideoCallback callback){
		callbackMap.remove(filePath);
	}
	
	/**
	 * Messages for a path with no registered callback are dropped. LOADED and FAILED still
	 * clear the entry in activeThreadMap.
	 */
	public void handleMessage(Message message, String filePath ,String videoUrl) {
		VideoCallback callback;
		// The lock covers only map access; callbacks run outside it so they can call the
		// synchronized methods of this class without blocking other threads on the lock.
		synchronized (this) {
			if (message.what == LOADED || message.what == FAILED) {
				activeThreadMap.remove(filePath);
			}
			callback = callbackMap.get(filePath);
		}
		if (callback != null) {
			switch (message.what) {
			case WAITING:
				break;
			case INITIALIZED:
				CacheFile c = (CacheFile)message.obj;
				synchronized (this) {
					// Keyed by the absolute cache path, the same key updateVideoCallback expects
					// when callers pass absolute paths.
					videoCache.put(c.cachePath, c);
				}
				callback.videoInitialized(c, videoUrl);
				break;
			case LOADED:
				callback.videoLoaded((CacheFile)message.obj, videoUrl);
				break;
			case FAILED:
				callback.videoLoadingFailed((Exception) message.obj, videoUrl,filePath);
				break;
			case PROGRESS_CHANGED:
				callback.videoBufferProgressChanged((Long)message.obj, videoUrl);
				break;
			case WIFI_CLOSED:
				callback.networkStatus((String)message.obj);
			}
		}else{
			Log.v(TAG, videoUrl + " callback is null");
		}
	}
}
