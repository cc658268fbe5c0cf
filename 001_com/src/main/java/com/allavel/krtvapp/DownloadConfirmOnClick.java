/*
 * Confirm button of the ad download dialog: it opens the parent listener's ad with its
 * autoDownload flag, then dismisses the dialog.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class DownloadConfirmOnClick implements DialogInterface.OnClickListener {
	final AdClickListener2 parent;
	DownloadConfirmOnClick(AdClickListener2 adClickListener2) {
		this.parent = adClickListener2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.parent.activity.openAd(
				this.parent.autoDownload, parent.ad);
		dialog.dismiss();
	}
}
