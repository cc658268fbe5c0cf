/*
 * Puts a loaded app icon into the ImageView of one related-app cell built by MovieEpisodeHandler;
 * a null bitmap keeps the default icon already set there.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache.ImageLoadCallback;

final class RelativeAppIconCallback implements ImageLoadCallback {
	final ImageView imageView;
	final MovieEpisodeHandler parent;
	
	RelativeAppIconCallback(MovieEpisodeHandler parent, ImageView imageView) {
		this.parent = parent;
		this.imageView = imageView;
	}
	
    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
        }
    }
}
