package com.allavel.krtvapp;

import android.view.View;

/**
 * Submits the resolved link; the page title is read but not sent.
 */
final class LinkSubmitClickListener implements View.OnClickListener {
	final MicroBlogActivity.MicroBlogTask holder;
	LinkSubmitClickListener(MicroBlogActivity.MicroBlogTask holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		// Blank or whitespace-only URLs are ignored.
		if (holder.resolvedUrl != null
				&& holder.resolvedUrl.trim().length() > 0) {
			String title = holder.pageTitle;
			holder.submitLink(holder.resolvedUrl,
					holder.checkResult);
			
		}
	}
}
