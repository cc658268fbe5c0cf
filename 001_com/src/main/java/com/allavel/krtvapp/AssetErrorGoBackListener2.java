/*
 * Finishes the episode asset activity when the go-back button is pressed on the error dialog built
 * by AssetLoadErrorCallback.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class AssetErrorGoBackListener2 implements DialogInterface.OnClickListener {
	final AssetLoadErrorCallback owner;

	AssetErrorGoBackListener2(AssetLoadErrorCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.finish();
	}
}
