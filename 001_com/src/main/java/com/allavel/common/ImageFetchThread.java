package com.allavel.common;

import android.graphics.Bitmap;
import android.os.Message;

/**
 * Fetches one image for ImageCache and hands itself to the UI-thread handler when an image was
 * loaded.
 */
final class ImageFetchThread extends Thread {
	final ImageCache owner;
	final String url;
	final ImageCache.ImageLoadCallback callback;
	Bitmap bitmap;

	ImageFetchThread(ImageCache owner, String url, ImageCache.ImageLoadCallback callback) {
		this.owner = owner;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		bitmap = owner.fetch(url);
		if (bitmap != null) {
			Message.obtain(owner.handler, 0, this).sendToTarget();
		}
	}
}
