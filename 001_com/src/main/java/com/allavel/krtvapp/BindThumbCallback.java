/*
 * Image-cache callback that writes the loaded bitmap into the activity's assetBitmap. A null
 * bitmap is stored too and replaces any earlier one.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;

import com.allavel.common.ImageCache;

final class BindThumbCallback implements ImageCache.ImageLoadCallback {

	final ShareDialogListener owner;
	
	BindThumbCallback(ShareDialogListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onImageLoaded(Bitmap bitmap, String imageUrl) {
		owner.activity.assetBitmap = bitmap;
		
	}

}
