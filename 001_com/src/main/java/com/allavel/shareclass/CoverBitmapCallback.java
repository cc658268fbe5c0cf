/*
 * Receives an asynchronously loaded cover bitmap and stores it in the host's shared icon field,
 * ignoring the URL, for later WeChat thumbnails.
 */
package com.allavel.shareclass;

import android.graphics.Bitmap;

import com.allavel.common.ImageCache;

final class CoverBitmapCallback implements ImageCache.ImageLoadCallback {
	CoverBitmapCallback(ShareChoiceListener shareChoiceListener) {
		this.outer = shareChoiceListener;
	}
	
	@Override
	public final void onImageLoaded(Bitmap bitmap,String url) {
		outer.host.icon = bitmap;
	}
	
	final ShareChoiceListener outer;
}
