package com.allavel.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Process-wide image loader. Bitmaps are kept per URL by soft reference; a cached one is returned
 * at once, otherwise null is returned, the image is fetched on a worker thread and the callback
 * gets it on the UI thread.
 */
public final class ImageCache {
	private static ImageCache instance = null;
	private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	final ImageLoadHandler handler = new ImageLoadHandler();

	public interface ImageLoadCallback {
		void onImageLoaded(Bitmap bitmap, String url);
	}

	public interface DrawableLoadCallback {
		void onDrawableLoaded(Drawable drawable);
	}

	private ImageCache() {
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public Bitmap loadBitmap(String url, ImageLoadCallback callback) {
		Bitmap bitmap = getCached(url);
		if (bitmap == null) {
			new ImageFetchThread(this, url, callback).start();
		}
		return bitmap;
	}

	public Drawable loadDrawable(String url, DrawableLoadCallback callback) {
		Bitmap bitmap = loadBitmap(url, new DrawableLoadAdapter(callback));
		return bitmap != null ? new BitmapDrawable(bitmap) : null;
	}

	/**
	 * PNG bytes of the bitmap; with needRecycle the bitmap is released afterwards.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}

	private Bitmap getCached(String url) {
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(url);
			return ref != null ? ref.get() : null;
		}
	}

	/**
	 * Runs on the worker thread; a failed fetch or decode gives null and caches nothing.
	 */
	Bitmap fetch(String url) {
		Bitmap bitmap = null;
		InputStream in = KSHttpClient.getImageStream(url);
		if (in != null) {
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		if (bitmap != null) {
			synchronized (cache) {
				cache.put(url, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}
}
