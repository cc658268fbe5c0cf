/*
 * Receives an asynchronously loaded cover bitmap and shows it in the activity's posterView.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;

import com.allavel.common.ImageCache.ImageLoadCallback;

final class CoverImageCallback implements ImageLoadCallback {
    final MovieAssetActivity movieAssetActivity;

    CoverImageCallback(MovieAssetActivity movieAssetActivity) {
        this.movieAssetActivity = movieAssetActivity;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String url) {
        // The null check makes a late image load do nothing when there is no poster view.
        if (movieAssetActivity.posterView != null) {
            movieAssetActivity.posterView.setImageBitmap(bitmap);
        }
    }
}
