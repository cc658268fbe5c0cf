package com.allavel.krtvapp;

import android.view.View;

/**
 * Submits the resolved link together with the fetched page title.
 */
final class LinkSubmitWithTitleClickListener implements View.OnClickListener {
	final MicroBlogActivity.MicroBlogTask holder;
	LinkSubmitWithTitleClickListener(MicroBlogActivity.MicroBlogTask holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		// Nothing is sent until a non-blank URL has been resolved.
		if (holder.resolvedUrl != null
				&& holder.resolvedUrl.trim().length() > 0) {
			holder.submitLinkWithTitle(holder.pageTitle, holder.resolvedUrl,
					holder.checkResult);
			
		}
	}
}
