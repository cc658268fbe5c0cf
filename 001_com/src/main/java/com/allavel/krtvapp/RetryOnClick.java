/*
 * Retry button that calls loadAssetInfo again on the activity held by the AssetLoadedCallback that
 * created it.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

//重试按钮
final class RetryOnClick implements DialogInterface.OnClickListener {
	final AssetLoadedCallback dialog;

	RetryOnClick(AssetLoadedCallback assetLoadedCallback) {
		this.dialog = assetLoadedCallback;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.activity.loadAssetInfo();
	}
}
