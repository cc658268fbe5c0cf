/*
 * Sets a loaded bitmap on the history list's ImageView whose tag is the image URL. If no view in
 * the list has that tag, the bitmap is dropped.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class ImageLoadedCallback2 implements ImageCache.ImageLoadCallback {
    
	final MyHistoryActivity activity;
	ImageLoadedCallback2(MyHistoryActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onImageLoaded(Bitmap bitmap, String url) {
    	ImageView imageview = (ImageView)activity.getListView().findViewWithTag(url);
    	if(imageview != null) {
    		imageview.setImageBitmap(bitmap);
    	}
    }
}
