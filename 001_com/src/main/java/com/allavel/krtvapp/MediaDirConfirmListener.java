/*
 * Confirms the media download folder. If the download directory is not writable, it sends message
 * 1 to the activity's toast handler. Otherwise it stores "1" under "firstsetting_mediafiledir" and
 * starts downloading the chosen target.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.os.Message;

import com.allavel.common.PreferenceSettings;

final class MediaDirConfirmListener implements DialogInterface.OnClickListener {
	final MovieEpisodeActivity activity;
	final com.allavel.common.AssetHelper.DownloadTarget item;

	MediaDirConfirmListener(MovieEpisodeActivity activity, com.allavel.common.AssetHelper.DownloadTarget item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!PreferenceSettings.isDownloadDirWritable()) {
			Message msg = Message.obtain(activity.toastHandler);
			msg.what = 1;
			msg.sendToTarget();
		} else {
			PreferenceSettings.putDefaultString(activity, "firstsetting_mediafiledir", "1");
			activity.downloadVideoFile(item);
		}
	}
}
