/*
 * Click handler shared by the like and dislike buttons. The view id picks vote code "1" or "2" for
 * submitVote, and any other id does nothing.
 */
package com.allavel.krtvapp;

import android.view.View;

final class LikeClickListener implements View.OnClickListener {

	final GatherViewPagerActivity activity;
	
	LikeClickListener(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnlike:
			activity.submitVote("1", false);
			break;
		case R.id.btnnolike:
			activity.submitVote("2", false);
			break;
		}
	}

}
