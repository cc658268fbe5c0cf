/*
 * Puts a loaded image into the list row whose ImageView carries the image URL as its tag. When no
 * such view is on screen, for example after scrolling away, the bitmap is dropped.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class SearchImageLoadCallback implements ImageCache.ImageLoadCallback {
	final SearchAdapter adapter;

	SearchImageLoadCallback(final SearchAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(final Bitmap bitmap,
			final String url) {
		final ImageView iv = (ImageView) adapter.activity
				.getListView().findViewWithTag(url);
		if (iv != null) {
			iv.setImageBitmap(bitmap);
		}
	}
}
