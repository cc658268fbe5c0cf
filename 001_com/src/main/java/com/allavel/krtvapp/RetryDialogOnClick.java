/*
 * Retry button for the video-info failure dialog: it reloads asset information on the
 * MovieAssetActivity held by VideoInfoFailure.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

//重试按钮
final class RetryDialogOnClick implements DialogInterface.OnClickListener {
	final VideoInfoFailure parent;

	RetryDialogOnClick(VideoInfoFailure videoinfoFailure) {
		this.parent = videoinfoFailure;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.parent.activity.loadAssetInfo();
	}
}
