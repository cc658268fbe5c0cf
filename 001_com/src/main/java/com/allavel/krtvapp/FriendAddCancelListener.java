/*
 * Negative-button handler for FriendAddButtonListener's not-logged-in dialog: it does nothing, so
 * the dialog closes and nothing is sent.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class FriendAddCancelListener implements DialogInterface.OnClickListener {
	private final FriendAddButtonListener parentListener;

	FriendAddCancelListener(FriendAddButtonListener parentListener) {
		this.parentListener = parentListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
