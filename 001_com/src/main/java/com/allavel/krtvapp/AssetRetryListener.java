/*
 * Handles the retry button of AssetInfoLoadedCallback's missing-asset dialog by reloading the
 * activity's video info with the flag false.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class AssetRetryListener implements DialogInterface.OnClickListener {
	final AssetInfoLoadedCallback owner;

	AssetRetryListener(AssetInfoLoadedCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.loadVideoInfo(false);

	}
}
