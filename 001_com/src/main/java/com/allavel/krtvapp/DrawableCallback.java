/*
 * Stores a successfully loaded drawable as the activity's downloadIcon; a null drawable leaves the
 * previous icon in place.
 */
package com.allavel.krtvapp;

import android.graphics.drawable.Drawable;

import com.allavel.common.ImageCache.DrawableLoadCallback;

final class DrawableCallback implements DrawableLoadCallback {
	final MovieEpisodeActivity activity;
	
	DrawableCallback(MovieEpisodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDrawableLoaded(Drawable imageDrawable) {
		if(imageDrawable!=null){
			activity.downloadIcon = imageDrawable;
		}
	}
}
