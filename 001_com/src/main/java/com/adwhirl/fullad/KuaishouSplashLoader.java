/*
 * Loads a self-hosted full-screen image ad described by AdInfo. The constructor posts a 5 second
 * timeout and starts ImageLoadThread, which calls loadDrawable and posts the result to
 * KuaishouLoaderHandler. That handler then either opens KuaishouFullAdActivity or reports failure.
 * callback and drawable are static, so every loader shares them, the activity classes read them,
 * and a newer loader overwrites them. The activity reports the end of the ad through notifyFailed.
 */
package com.adwhirl.fullad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.allavel.adwhirl.AdInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class KuaishouSplashLoader implements FullScreenAdAdapter {
	private final int whatShown = 0;
    private final int whatFailed = 1;
    /**
     * KuaishouLoaderHandler and ImageLoadThread use the literal values 0, 1 and 2, so these
     * constants must stay equal to them.
     */
    private final int whatTimeout = 2;
	
	public static Handler.Callback callback = null;
	Activity activity = null;
	Handler handler = null;
	AdInfo adInfo = null;
	/**
	 * Set by the handler when the timeout fires and read by ImageLoadThread on its own thread.
	 */
	boolean jumped = false;
	public static Drawable drawable;

	public KuaishouSplashLoader(Activity activity, Handler.Callback callback, AdInfo adInfo) {
		this.handler = new KuaishouLoaderHandler(this);
		this.activity = activity;
		this.adInfo = adInfo;
		// Assigns the static field, replacing the callback of any earlier loader.
		this.callback = callback;
		// Queued before the thread starts, so the thread's removeMessages call can always find it.
		handler.sendEmptyMessageDelayed(whatTimeout, 5000L);
		String adImageUrl = adInfo.imageUrl;
		// With a null image URL no thread starts, and the timeout alone reports what 1 after 5
		// seconds.
		if (adImageUrl != null){
			ImageLoadThread imageLoadThread = new ImageLoadThread(this, adImageUrl);
			imageLoadThread.start();
		}
	}
	
	/**
	 * Returns null for a null URL or on any failure; exceptions and OutOfMemoryError are caught
	 * and printed.
	 */
	public static Drawable loadDrawable(Context context, String Url, boolean cacheLocal)
	{
		Object localObject = null;
		if(Url == null) {
			
		} else {
			try {
				if(cacheLocal) {
					String str = Url;
					if (Url.length() == 0) {
						str = "";
					}
					// The cache file is named by the URL string itself, under the app cache
					// directory.
					File localFile = new File(context.getCacheDir(), str);
					if((localFile.exists())||(localFile.isDirectory() == true)) {
						
						// An existing file is decoded; a directory at that path gives null.
						if (localFile.isDirectory()) {
							
						} else {
							localObject = Drawable.createFromPath(localFile.toString());
						}
					} else {
						// Otherwise the content is copied in 1024-byte chunks into the file and
						// then decoded from it.
						try {
							FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
							InputStream localInputStream = (InputStream)new URL(Url).getContent();
							int i = 0;
							BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(localFileOutputStream);
							byte[] arrayOfByte = new byte[1024];
							while (true) {
								i = localInputStream.read(arrayOfByte, 0, 1024);
								if (i == -1) {
									break;
								}
								localBufferedOutputStream.write(arrayOfByte, 0, i);
							}
							localBufferedOutputStream.close();
							localInputStream.close();
							localObject = Drawable.createFromPath(localFile.toString());
						} catch (IOException localIOException) {
							localIOException.printStackTrace();
							// The partial file is deleted so the next cached call downloads again
							// instead of decoding it.
							localFile.delete();
							
						}
						
					} 
				} else {
					// The uncached path decodes straight from the URL content; a null stream gives
					// null.
					InputStream localInputStream = (InputStream)new URL(Url).getContent();
					if(localInputStream == null) {
						
					} else {
						localObject = Drawable.createFromStream(localInputStream, "src");
					}
				}
			} catch (Exception localException) {
				localException.printStackTrace();
			} catch (OutOfMemoryError localOutOfMemoryError) {
				localOutOfMemoryError.printStackTrace();
			}
			
		}
		return (Drawable)localObject;
		
	}
	
	/**
	 * Sends what 1 to the static callback if one has been set; AdCountDownTimer.onFinish calls it
	 * at the end of every ad display.
	 */
	public static void notifyFailed() {
		Message localMessage = new Message();
		localMessage.what = 1;
		if (callback != null) {
			callback.handleMessage(localMessage);
		}
	}
}
