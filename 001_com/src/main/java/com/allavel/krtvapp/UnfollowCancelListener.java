/*
 * Handles the negative button of the unfollow confirmation dialog; it does nothing, so the follow
 * state is left as it was.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class UnfollowCancelListener implements 	DialogInterface.OnClickListener {
	final UnfollowClickListener owner;
	
	UnfollowCancelListener(UnfollowClickListener o) {
		owner = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
