package com.allavel.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers a loaded image to its callback on the UI thread.
 */
final class ImageLoadHandler extends Handler {
	ImageLoadHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		ImageFetchThread fetch = (ImageFetchThread) msg.obj;
		fetch.callback.onImageLoaded(fetch.bitmap, fetch.url);
	}
}
