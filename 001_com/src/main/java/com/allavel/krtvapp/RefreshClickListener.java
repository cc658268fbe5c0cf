/*
 * Click listener that calls refresh(true) on the microblog activity whenever its view is tapped.
 */
package com.allavel.krtvapp;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final MicroBlogActivity activity;

	RefreshClickListener(MicroBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.refresh(true);
	}
}
