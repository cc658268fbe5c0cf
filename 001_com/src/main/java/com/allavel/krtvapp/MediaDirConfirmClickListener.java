/*
 * Confirm button of the first-use media folder dialog. If the download dir is not writable, it
 * posts message 10 to uiHandler and stores nothing, so the dialog appears again on the next
 * attempt. Otherwise it records the first-setting preference and starts selecting episodes.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.os.Message;

import com.allavel.common.PreferenceSettings;

final class MediaDirConfirmClickListener implements DialogInterface.OnClickListener {

	final DownloadPathClickListener owner;
	
	MediaDirConfirmClickListener(DownloadPathClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		boolean isWritable = PreferenceSettings
				.isDownloadDirWritable();
		if (!isWritable) {
			Message msg = Message
					.obtain(owner.activity.uiHandler);
			msg.what = 10;
			msg.sendToTarget();
		} else {
			PreferenceSettings.putDefaultString(
					owner.activity,
					"firstsetting_mediafiledir", "1");

			// This mirrors how DownloadPathClickListener starts selection, and the two must stay
			// in step.
			if (owner.activity.loadedFlag)
				owner.activity.selectedEpisodes.clear();

			if (owner.activity.assetIdxGridView.getAdapter() != null) {
				GatherViewPagerActivity.AssetIdxLabelAdapter assetIdxLabelAdapter = (GatherViewPagerActivity.AssetIdxLabelAdapter) owner.activity.assetIdxGridView
						.getAdapter();
				assetIdxLabelAdapter.clear();
			}
			owner.activity.showLoadingView();
			owner.activity.showDialog(1);

		}
	}
}
