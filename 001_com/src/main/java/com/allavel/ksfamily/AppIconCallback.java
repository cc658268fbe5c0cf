/*
 * Image load callback for the app list. It finds the ImageView in the activity's list view whose
 * tag equals the loaded image key and sets the bitmap on it. If no visible row carries that tag,
 * for example after the row was recycled, the bitmap is dropped.
 */
package com.allavel.ksfamily;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache.ImageLoadCallback;

final class AppIconCallback
  implements ImageLoadCallback
{
  final KSFamilyListActivity.AppListAdapter adapter;

  AppIconCallback(KSFamilyListActivity.AppListAdapter paramAppListAdapter)
  {
    this.adapter = paramAppListAdapter;
  }

  @Override
  public final void onImageLoaded(Bitmap paramBitmap, String paramString)
  {
    ImageView localImageView = (ImageView)((KSFamilyListActivity) this.adapter.getContext()).getListView().findViewWithTag(paramString);
    if (localImageView != null)
      localImageView.setImageBitmap(paramBitmap);
  }
}
