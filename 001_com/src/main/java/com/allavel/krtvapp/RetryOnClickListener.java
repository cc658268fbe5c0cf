/*
 * Retry button of AssetInfoCallback2's load-failure dialog. It asks the MovieEpisodeActivity to
 * load the video info again, passing false.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class RetryOnClickListener implements DialogInterface.OnClickListener {
	final AssetInfoCallback2 assetCallback;

	RetryOnClickListener(AssetInfoCallback2 assetCallback){
		this.assetCallback = assetCallback;
	}
	
	@Override
	public final void onClick(DialogInterface d, int i){
		assetCallback.activity.loadVideoInfo(false);
	}
}
