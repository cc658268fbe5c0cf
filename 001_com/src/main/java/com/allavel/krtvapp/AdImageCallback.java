/*
 * Receives the result of an image load and shows the bitmap in the given ImageView, so each load
 * request is tied to one view.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache.ImageLoadCallback;

final class AdImageCallback implements ImageLoadCallback {
	final MovieEpisodeActivity activity;
	final ImageView view;

	AdImageCallback(MovieEpisodeActivity movieEpisodeActivity, ImageView imageView) {
		this.activity = movieEpisodeActivity;
		this.view = imageView;
	}

	@Override
	public final void onImageLoaded(Bitmap icon, String url) {
		// A null bitmap leaves the view's current image unchanged.
		if (icon != null) {
			view.setImageBitmap(icon);
		}
	}
}
