/*
 * Drawable callback that sets a loaded image as a TextView's background. It then resizes the
 * view's height so the image keeps its aspect ratio at the view's current width.
 */
package com.allavel.krtvapp;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.allavel.common.ImageCache.DrawableLoadCallback;

final class BackgroundLoadCallback implements DrawableLoadCallback {
	final MovieEpisodeActivity activity;
	final TextView view;

	BackgroundLoadCallback(MovieEpisodeActivity movieEpisodeActivity,
			TextView textView) {
		this.activity = movieEpisodeActivity;
		this.view = textView;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		if (drawable != null) {
			view.setBackgroundDrawable(drawable);
			int w = drawable.getIntrinsicWidth();
			int h = drawable.getIntrinsicHeight();

			int newWidth = view.getWidth();
			// Example: a 400x200 drawable on a 600-pixel-wide view gives 200*600/400 = 300 pixels
			// high.
			int newHeight = h * newWidth / w;
			view.setHeight(newHeight);
		}
	}
}
