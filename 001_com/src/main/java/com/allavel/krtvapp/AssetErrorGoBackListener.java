/*
 * Closes the episode asset activity when the go-back button is pressed on the missing-asset dialog
 * that AssetInfoLoadedCallback shows.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class AssetErrorGoBackListener implements DialogInterface.OnClickListener {
	final AssetInfoLoadedCallback owner;

	AssetErrorGoBackListener(AssetInfoLoadedCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.finish();
	}
}
