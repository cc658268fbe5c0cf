/*
 * Image-cache callback that sets a loaded bitmap into the single ImageView fixed at construction,
 * doing nothing when that view is null.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class ImageLoadCallback2 implements ImageCache.ImageLoadCallback {
	final ImageView imageView;
	final MicroBlogActivity.MicroBlogAdapter adapter;

	ImageLoadCallback2(MicroBlogActivity.MicroBlogAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String imageUrl) {
		if (imageView != null)
			imageView.setImageBitmap(bitmap);
	}
}
