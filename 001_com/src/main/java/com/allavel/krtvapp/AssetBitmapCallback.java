/*
 * Receives a loaded bitmap and shows it in the activity's asset image view, skipping the update
 * when that view is null.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;

import com.allavel.common.ImageCache.ImageLoadCallback;

final class AssetBitmapCallback implements ImageLoadCallback {
	final AssetActivity activity;
	
	AssetBitmapCallback(AssetActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
    	if(activity.assetImage!=null)
    		activity.assetImage.setImageBitmap(bitmap);
    }
}
