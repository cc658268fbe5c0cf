/*
 * Acts as an image cache callback that puts a loaded avatar bitmap into the image view given at
 * construction; with a null view it only logs a debug line. The URL and the activity are not used.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.Logger;
import com.allavel.common.ImageCache.ImageLoadCallback;

final class FriendAvatarLoadListener implements ImageLoadCallback {

	final FriendDetailActivity activity;
	final ImageView imageViewByTag;
	
	FriendAvatarLoadListener(FriendDetailActivity o, ImageView imgView) {
		activity = o;
		imageViewByTag = imgView;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {
		if (imageViewByTag != null) {
			imageViewByTag.setImageBitmap(bitmap);
		} else Logger.debug("------------>","imageViewByTag is null");
	}
}
