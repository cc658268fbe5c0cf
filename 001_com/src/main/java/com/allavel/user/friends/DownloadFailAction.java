package com.allavel.user.friends;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

/**
 * Puts the friend's loaded picture in its view.
 */
final class DownloadFailAction implements ImageCache.ImageLoadCallback {
	final AddFriendDetailActivity activity;
	final ImageView imageView;

	DownloadFailAction(AddFriendDetailActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		imageView.setImageBitmap(bitmap);
	}
}
