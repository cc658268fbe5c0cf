/*
 * Image-load callback for the asset list. It finds the ImageView in the list that is tagged with
 * the loaded URL and sets the bitmap on it; when no view carries that tag, nothing happens.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache.ImageLoadCallback;

final class AssetImageCallback implements ImageLoadCallback {
	final MovieAssetActivity.AssetRowAdapter adapter;

	AssetImageCallback(MovieAssetActivity.AssetRowAdapter assetRowAdapter) {
		this.adapter = assetRowAdapter;
	}

	@Override
	public final void onImageLoaded(Bitmap icon, String url) {
		ImageView v = (ImageView) adapter.movieActivity.getListView().findViewWithTag(url);
		if (v != null) {
			v.setImageBitmap(icon);
		}
	}
}
