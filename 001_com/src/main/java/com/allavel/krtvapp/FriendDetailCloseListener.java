/*
 * Closes the friend detail activity when its close view is clicked; nothing else changes.
 */
package com.allavel.krtvapp;

import android.view.View;

final class FriendDetailCloseListener implements View.OnClickListener {
	final FriendDetailActivity activity;

	FriendDetailCloseListener(FriendDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
