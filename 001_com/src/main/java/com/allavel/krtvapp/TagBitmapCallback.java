/*
 * Image-load callback that puts a loaded bitmap into the list ImageView whose tag matches the load
 * tag; when no row carries that tag, the bitmap is dropped.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache.ImageLoadCallback;

final class TagBitmapCallback implements ImageLoadCallback {
	final MyViewsActivity.ListOwner owner;

	TagBitmapCallback(MyViewsActivity.ListOwner owner) {
		this.owner = owner;
	};

	@Override
	public final void onImageLoaded(Bitmap bitmap, String tag) {
		ImageView iv = (ImageView) owner.owner.getListView().findViewWithTag(tag);
		if (iv != null) {
			iv.setImageBitmap(bitmap);
		}
	}

}
