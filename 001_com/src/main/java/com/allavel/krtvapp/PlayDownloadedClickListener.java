/*
 * Play-button handler for a downloaded task. It records the task as the last one played, logs an
 * offline play and picks a player activity. It then starts that player with the chapter files as
 * file URIs, plus asset details from the task.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.VideoDownloadTask;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

final class PlayDownloadedClickListener implements View.OnClickListener {
	final DownloadServiceActivity.TaskAdapter adapter;
	final VideoDownloadTask asset;

	PlayDownloadedClickListener(DownloadServiceActivity.TaskAdapter paramTaskAdapter,
			VideoDownloadTask paramVideoDownloadTask) {
		this.adapter = paramTaskAdapter;
		this.asset = paramVideoDownloadTask;
	}

	public final void onClick(View paramView) {
		if (this.asset != null) {
			// The task id is saved as a string under lastPlayAsset in the
			// lastPlayAssetPreferenceKey preferences.
			PreferenceSettings.putStringPref(this.adapter.activity,
					UrlConstants.lastPlayAssetPreferenceKey, "lastPlayAsset",
					String.valueOf(this.asset.getTaskId()));
			DownloadServiceActivity.recordOfflinePlay(
					this.adapter.activity, this.asset);
			Intent localIntent = new Intent();
			// The soft player is used when isThirdPartyPlayer returns true or the video type is
			// neither 2 nor 5, so only types 2 and 5 with that setting off go to the hard player.
			if ((PreferenceSettings.isThirdPartyPlayer(this.adapter.activity
					.getApplication()))
					|| ((this.asset.getVideoType() != 2) && (this.asset
							.getVideoType() != 5))) {
				localIntent.setClass(this.adapter.activity,
						SoftVideoPlayerActivity.class);
			} else {
				localIntent.setClass(this.adapter.activity,
						HardVideoPlayerActivity.class);
			}

			ArrayList<String> urlPaths = new ArrayList<String>();
			ArrayList<String> localFiles = this.asset.getChapterFilePaths();
			for (int i = 0; i < localFiles.size(); i++) {
				File localFile = new File(localFiles.get(i));
				String urlPath = Uri.fromFile(localFile).toString();
				urlPaths.add(urlPath);
			}
			localIntent.putExtra("assetName", this.asset.getVideoName());
			// Asset id, type, item id, idx and showtime are sent only when the task has an entity,
			// and the referer is sent only when it is non-null.
			if (this.asset.getEntity() != null) {
				localIntent.putExtra("assetId", this.asset.getEntity()
						.getAssetId());
				localIntent.putExtra("assetType", this.asset.getEntity()
						.getAssetType());
				localIntent.putExtra("itemId", this.asset.getEntity()
						.getItemId());
				localIntent.putExtra("idx", this.asset.getEntity().getIdx());
				localIntent.putExtra("showtime", this.asset.getEntity()
						.getShowtime());
			}

			localIntent.putStringArrayListExtra("urls", urlPaths);

			String referer = asset.getRefererPage();
			if (referer != null)
				localIntent.putExtra("referer", referer);
			this.adapter.activity.startActivity(localIntent);
		}
	}
}
