/*
 * Asks the episode activity to load its video info again, with the flag false, when retry is
 * pressed on the dialog AssetLoadErrorCallback shows.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class AssetErrorRetryListener implements DialogInterface.OnClickListener {
	final AssetLoadErrorCallback owner;

	AssetErrorRetryListener(AssetLoadErrorCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.loadVideoInfo(false);

	}
}
