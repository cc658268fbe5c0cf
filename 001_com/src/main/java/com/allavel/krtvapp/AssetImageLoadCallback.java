/*
 * Puts an asynchronously loaded bitmap into the list-row ImageView whose tag matches the tag the
 * image was loaded under.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class AssetImageLoadCallback implements ImageCache.ImageLoadCallback {
	final AssetListActivity.AssetListAdapter adapter;

	AssetImageLoadCallback(AssetListActivity.AssetListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String tag) {
		// The view is looked up by tag when the image arrives, so the bitmap goes only to a view
		// that still carries that tag. If no view has it, the bitmap is dropped.
		ImageView imageView = (ImageView) adapter.activity.getListView()
				.findViewWithTag(tag);
		if (imageView != null)
			imageView.setImageBitmap(bitmap);
	}
}
