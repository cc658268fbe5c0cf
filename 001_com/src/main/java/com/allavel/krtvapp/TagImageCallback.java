/*
 * Image callback for rows of the episode list. It finds the ImageView whose tag equals the loaded
 * tag and sets the bitmap on it. Because the lookup goes by tag, a row that is no longer in the
 * list is simply skipped.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache;

 /**
	 * 图片加载回调
	 */
	final class TagImageCallback implements ImageCache.ImageLoadCallback {
		
		final GatherViewPagerActivity.EpisodeAdapter adapter;
		
		TagImageCallback(GatherViewPagerActivity.EpisodeAdapter adapter) {
			this.adapter = adapter;
		}
		@Override
		public final void onImageLoaded(Bitmap bitmap, String tag) {
			ImageView iptIcon = (ImageView) adapter.activity.episodeListView.findViewWithTag(tag);
			if(iptIcon != null) {		
				iptIcon.setImageBitmap(bitmap);
			}
		}

	}
