/*
 * Image callback for the WeChat share that stores the loaded bitmap, or null, in the activity's
 * assetBitmap, where later shares read it.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;

import com.allavel.common.ImageCache;

final class WeixinThumbCallback implements ImageCache.ImageLoadCallback {

	final WeixinShareClickListener owner;
	
	WeixinThumbCallback(WeixinShareClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void onImageLoaded(Bitmap bitmap, String imageUrl) {
		owner.activity.assetBitmap = bitmap;
	}
}
