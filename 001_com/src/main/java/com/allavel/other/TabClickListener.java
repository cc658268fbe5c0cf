package com.allavel.other;

import android.view.View;

/**
 * Turns the game centre's pager to the clicked tab (its tag is the page index).
 */
final class TabClickListener implements View.OnClickListener {
	final KSGameActivity activity;

	TabClickListener(KSGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem((Integer) v.getTag());
	}
}
