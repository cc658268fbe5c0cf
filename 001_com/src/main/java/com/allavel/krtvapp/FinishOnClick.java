/*
 * Dialog button that finishes the activity held by the given AssetLoadedCallback; the clicked
 * dialog itself is not dismissed here.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

//退出按钮
final class FinishOnClick implements DialogInterface.OnClickListener {
	final AssetLoadedCallback dialog;

	FinishOnClick(AssetLoadedCallback assetLoadedCallback) {
		this.dialog = assetLoadedCallback;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.activity.finish();
	}
}
