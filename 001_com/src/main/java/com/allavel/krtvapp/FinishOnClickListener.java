/*
 * Go-back button of AssetInfoCallback2's load-failure dialog. It finishes that callback's
 * MovieEpisodeActivity.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final AssetInfoCallback2 assetCallback;

	FinishOnClickListener(AssetInfoCallback2 assetCallback){
		this.assetCallback = assetCallback;
	}
	
	@Override
	public final void onClick(DialogInterface d, int i){
		assetCallback.activity.finish();
	}
}
