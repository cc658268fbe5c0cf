package com.allavel.krtvapp;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.allavel.common.ImageCache;

/**
 * Sets a loaded drawable as a text view's background and resizes the view so the image keeps its
 * aspect ratio at the view's current width.
 */
final class ImageLoadedCallback implements ImageCache.DrawableLoadCallback {
    ImageLoadedCallback(GatherViewPagerActivity activity1, TextView textview) {
        activity = activity1;
        tagView = textview;
    }

    @Override
    public final void onDrawableLoaded(Drawable backgroundImage) {
        // A null drawable means nothing loaded, and the view is left unchanged.
        if(backgroundImage != null) {
            tagView.setBackgroundDrawable(backgroundImage);
            int imgWidth = backgroundImage.getIntrinsicWidth();
            int imgHeight = backgroundImage.getIntrinsicHeight();
            // scale the view height to keep the image's aspect ratio
            int newHeight = imgHeight * (tagView).getWidth() / imgWidth;
            (tagView).setHeight(newHeight);
        }
    }

    final GatherViewPagerActivity activity;
    final TextView tagView;
}
