/*
 * Negative-button handler for FavoriteClickListener's not-logged-in dialog: it does nothing, so
 * the dialog just closes and no favorite change happens.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

class FavoriteCancelListener implements DialogInterface.OnClickListener {
	private final FavoriteClickListener parent;

	FavoriteCancelListener(FavoriteClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
