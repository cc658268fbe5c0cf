/*
 * Image-load callback for the cover: it shows the bitmap in the activity's image view when that
 * view exists, and always stores it in assetBitmap.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;

import com.allavel.common.ImageCache.ImageLoadCallback;

final class CoverBitmapCallback
  implements ImageLoadCallback
{
  final MovieEpisodeActivity activity;

  CoverBitmapCallback(MovieEpisodeActivity paramMovieEpisodeActivity)
  {
    this.activity = paramMovieEpisodeActivity;
  }

  @Override
  public final void onImageLoaded(Bitmap paramBitmap, String paramString)
  {
    if (this.activity.assetImage != null)
      this.activity.assetImage.setImageBitmap(paramBitmap);
    this.activity.assetBitmap = paramBitmap;
  }
}
