/*
 * Image-cache callback that stores a loaded drawable in the activity's dialogDrawable field.
 */
package com.allavel.krtvapp;

import android.graphics.drawable.Drawable;

import com.allavel.common.ImageCache;

final class ActivityDrawableCallback implements ImageCache.DrawableLoadCallback {

	final GatherViewPagerActivity activity;
	
	ActivityDrawableCallback(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		// A null result leaves any earlier drawable in place instead of clearing it.
		if(drawable != null) {
			activity.dialogDrawable = drawable;
		}
		
	}

}
