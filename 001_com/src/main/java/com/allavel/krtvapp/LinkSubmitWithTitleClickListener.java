/*
 * Click listener that downloads the task's current video link together with its fetched title.
 */
package com.allavel.krtvapp;

import android.view.View;

final class LinkSubmitWithTitleClickListener implements View.OnClickListener {
	final MicroBlogActivity.MicroBlogTask holder;
	LinkSubmitWithTitleClickListener(MicroBlogActivity.MicroBlogTask holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		// Only a non-blank link starts downloadVideo, which gets the title, link and type kept on
		// the task.
		if (holder.videoUrl != null
				&& holder.videoUrl.trim().length() > 0) {
			holder.downloadVideo(holder.videoTitle, holder.videoUrl,
					holder.videoType);
			
		}
	}
}
