/*
 * Image callback for the asset poster. It shows the bitmap when assetImage exists and stores it in
 * assetBitmap even when the view or the bitmap is null.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;

final class PosterLoadCallback
    implements com.allavel.common.ImageCache.ImageLoadCallback
{

    PosterLoadCallback(GatherViewPagerActivity gatherviewpageractivity)
    {
        activity = gatherviewpageractivity;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String s)
    {
        if(activity.assetImage != null)
            activity.assetImage.setImageBitmap(bitmap);
        activity.assetBitmap = bitmap;
    }

    final GatherViewPagerActivity activity;
}
