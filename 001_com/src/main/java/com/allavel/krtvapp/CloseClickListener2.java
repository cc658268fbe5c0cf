/*
 * Finishes the episode activity when the bound view is clicked, closing that screen.
 */
package com.allavel.krtvapp;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
	final MovieEpisodeActivity activity;

	CloseClickListener2(MovieEpisodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
