/*
 * Image-cache callback that sets a bitmap on whichever list row currently carries the image url as
 * its view tag. Recycled rows therefore keep their new image, and the bitmap is dropped when no
 * visible view has that tag.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.allavel.common.ImageCache;

final class TaggedImageLoadCallback implements
		ImageCache.ImageLoadCallback {
	final MicroBlogActivity.MicroBlogAdapter adapter;

	TaggedImageLoadCallback(MicroBlogActivity.MicroBlogAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String imageUrl) {
		// The adapter's context must be a MicroBlogActivity; any other context fails this cast.
		ListView listView = ((MicroBlogActivity) adapter.getContext()).getListView();
		ImageView imageView = (ImageView) listView
				.findViewWithTag(imageUrl);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}

	}
}
