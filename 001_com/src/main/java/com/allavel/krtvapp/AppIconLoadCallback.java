/*
 * Callback for an icon load started by GatherHandler that puts the loaded bitmap into that row's
 * ImageView. A null bitmap leaves the default icon in place.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class AppIconLoadCallback
    implements com.allavel.common.ImageCache.ImageLoadCallback
{

    AppIconLoadCallback(GatherHandler gatherhandler, ImageView imageview)
    {
        owner = gatherhandler;
        imageView = imageview;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String s)
    {
        if(bitmap != null)
            imageView.setImageBitmap(bitmap);
    }

    final GatherHandler owner;
    final ImageView imageView;
}
