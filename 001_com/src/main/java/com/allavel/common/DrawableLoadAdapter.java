package com.allavel.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Passes a loaded bitmap to a drawable callback as a BitmapDrawable.
 */
final class DrawableLoadAdapter implements ImageCache.ImageLoadCallback {
	final ImageCache.DrawableLoadCallback callback;

	DrawableLoadAdapter(ImageCache.DrawableLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		callback.onDrawableLoaded(new BitmapDrawable(bitmap));
	}
}
