/*
 * Click listener that resolves the task's current video link when it is clicked.
 */
package com.allavel.krtvapp;

import android.view.View;

final class LinkSubmitClickListener implements View.OnClickListener {
	final MicroBlogActivity.MicroBlogTask holder;
	LinkSubmitClickListener(MicroBlogActivity.MicroBlogTask holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		// A null, empty or whitespace-only link makes the click do nothing; otherwise resolveVideo
		// runs with the stored link and type.
		if (holder.videoUrl != null
				&& holder.videoUrl.trim().length() > 0) {
			String title = holder.videoTitle;
			holder.resolveVideo(holder.videoUrl,
					holder.videoType);
			
		}
	}
}
