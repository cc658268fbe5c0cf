/*
 * Image-load callback for the check-in list adapter. When a bitmap arrives for a key, it finds the
 * view tagged with that key in the activity's list view and sets the bitmap on it. If no view
 * currently carries that tag, the bitmap is dropped.
 */
package com.allavel.other;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

final class ListImageCallback implements ImageCache.ImageLoadCallback {
	final CheckInActivity.CheckInListAdapter owner;

	ListImageCallback(CheckInActivity.CheckInListAdapter paramCheckInListAdapter) {
		this.owner = paramCheckInListAdapter;
	}

	@Override
	public final void onImageLoaded(Bitmap paramBitmap,
			String paramString) {
		if (((CheckInActivity) owner.context).getListView() != null) {
			ImageView localImageView = (ImageView) ((CheckInActivity) owner.context)
					.getListView().findViewWithTag(paramString);
			if (localImageView != null)
				localImageView.setImageBitmap(paramBitmap);
		}
	}
}
