/*
 * Dialog button that finishes the MovieAssetActivity held by the VideoInfoFailure that created it.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

//退出按钮
final class GoBackOnClick implements DialogInterface.OnClickListener {
	final VideoInfoFailure parent;

	GoBackOnClick(VideoInfoFailure videoinfoFailure) {
		this.parent = videoinfoFailure;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.parent.activity.finish();
	}
}
