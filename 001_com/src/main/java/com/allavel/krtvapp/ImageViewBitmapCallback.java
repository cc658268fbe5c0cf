/*
 * Image-cache callback tied to one ImageView. It shows the loaded bitmap there, and a null bitmap
 * leaves the current image in place.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class ImageViewBitmapCallback implements ImageCache.ImageLoadCallback {

	final GatherViewPagerActivity activity;
	final ImageView imageView;
	
	ImageViewBitmapCallback(GatherViewPagerActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	@Override
	public final void onImageLoaded(Bitmap bitmap, String imageUrl) {
		if (bitmap != null) {

			imageView
			.setImageBitmap(bitmap);
		}
	}
}
