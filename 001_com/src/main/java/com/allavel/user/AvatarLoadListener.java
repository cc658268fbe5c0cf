/*
 * Forwards each bitmap delivered through the ImageCache load callback into the ImageView supplied
 * at construction; the url argument is ignored, and a null view makes the callback do nothing.
 */
package com.allavel.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class AvatarLoadListener implements ImageCache.ImageLoadCallback {

	private final Activity activity;
	private final ImageView imageView;

	AvatarLoadListener(final Activity activity, final ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
