/*
 * Tracks the ticked items of the sync choice dialog in UserActivity.syncChoices.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class SyncChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

	SyncChoiceListener(UserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which, boolean ischecked) {
		// Keys are 1-based strings: ticking item 0 adds "1", and unticking it removes "1"; the
		// values stay empty.
		if(ischecked)
			activity.syncChoices.put((which+1)+"", "");
		else
			activity.syncChoices.remove((which+1)+"");
	}

	private final UserActivity activity;
	
}
