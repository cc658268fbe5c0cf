/*
 * Handles a click on a download row; what happens depends on the activity's static mode and its
 * current tab. In mode 2 on the list tab, a task with finished chapters is played from local
 * files. In mode 1, completed rows toggle selection on the delete tab or open the asset screen on
 * the list tab. The selection map and the buttons are updated by the same rules as in
 * ItemCheckChangeListener.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.VideoDownloadTask;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

final class ItemClickListener implements View.OnClickListener {
	final NewDownServiceActivity.TaskListAdapter adapter;
	final VideoDownloadTask asset;
	final ImageView thumbnail;
	final CheckBox checkBox;

	ItemClickListener(NewDownServiceActivity.TaskListAdapter adapter,
			VideoDownloadTask asset, ImageView thumbnail, CheckBox checkBox) {
		this.adapter = adapter;
		this.asset = asset;
		this.thumbnail = thumbnail;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.activity.currentTab.equals("list")
				&& NewDownServiceActivity.mode == 2) {
			// Playback needs at least one finished chapter and a visible thumbnail; otherwise the
			// click does nothing.
			if ((asset.getFinishedChapters() > 0)
					&& thumbnail.getVisibility() == View.VISIBLE) {
				// The task id is saved as the last played asset before the player starts.
				PreferenceSettings.putStringPref(adapter.activity,
						UrlConstants.lastPlayAssetPreferenceKey,
						"lastPlayAsset", String.valueOf(asset.getTaskId()));

				adapter.activity.increaseAssetPlayCount(asset);
				Intent intent = new Intent();
				// The soft player is used when a third-party player is set or when the video type
				// is neither 2 nor 5. For example, type 3 always gets the soft player, while type
				// 2 gets the hard one unless that setting is on.
				if (PreferenceSettings.isThirdPartyPlayer(adapter.activity
						.getApplication())
						|| !(asset.getVideoType() == 2 || asset.getVideoType() == 5)) {
					intent.setClass(adapter.activity,
							SoftVideoPlayerActivity.class);
				} else {
					intent.setClass(adapter.activity,
							HardVideoPlayerActivity.class);
				}
				// Each chapter path becomes a file URI string, in chapter order, so the player
				// gets one URL per chapter.
				ArrayList<String> urls = new ArrayList<String>();
				ArrayList<String> chapterPaths = asset.getChapterFilePaths();
				for (int k = 0; k < chapterPaths.size(); k++) {
					urls.add(Uri.fromFile(new File(chapterPaths.get(k)))
							.toString());
				}
				intent.putExtra("assetName", asset.getVideoName());
				intent.putExtra("videoType", asset.getVideoType());
				intent.putExtra("isOnline", false);

				// Asset metadata extras are added only when the task has an entity.
				if (asset.getEntity() != null) {
					intent.putExtra("assetId", asset.getEntity().getAssetId());
					intent.putExtra("assetType", asset.getEntity()
							.getAssetType());
					intent.putExtra("itemId", asset.getEntity().getItemId());
					intent.putExtra("idx", asset.getEntity().getIdx());
					intent.putExtra("showtime", asset.getEntity().getShowtime());
				}
				intent.putStringArrayListExtra("urls", urls);
				// The referer extra is left out when it is null.
				String referer = asset.getRefererPage();
				if (referer != null) {
					intent.putExtra("referer", referer);
				}
				adapter.activity.startActivity(intent);
			}
		} else if (NewDownServiceActivity.mode == 1) {
			// In mode 1 only completed tasks react to clicks.
			if (asset.isCompleted()) {
				if (adapter.activity.currentTab.equals("del")) {
					// The check box is flipped by hand, and the map entry keyed by task id follows
					// it.
					if (checkBox.isChecked()) {
						checkBox.setChecked(false);
						adapter.activity.selectedTasks.remove(asset.getTaskId());
					} else {
						checkBox.setChecked(true);
						adapter.activity.selectedTasks.put(asset.getTaskId(), asset);
					}

					if (adapter.activity.selectedTasks.size() == 0) {
						adapter.activity.deleteButton.setEnabled(false);
					} else {
						adapter.activity.deleteButton.setEnabled(true);
					}

					if (adapter.activity.selectedTasks.size() > 0) {
						adapter.activity.selectAllButton.setText(adapter.activity
								.getString(R.string.newdown_selected_opposite));
					} else {
						adapter.activity.selectAllButton
								.setText(adapter.activity
										.getString(R.string.newdown_selectedall));
					}
				} else if (adapter.activity.currentTab.equals("list")
						&& asset.getEntity() != null) {
					// Opens the asset screen only when the task has an entity.
					long assetId = asset.getEntity().getAssetId();
					String assetName = asset.getEntity().getAssetname();
					String videoName = asset.getEntity().getVideoName();
					Intent intent = new Intent();
					intent.setClass(adapter.activity.context,
							NewDownAssetActivity.class);
					intent.putExtra("assetid", assetId);
					// A null or empty asset name falls back to the entity's video name.
					if (assetName != null && assetName.length() > 0) {
						intent.putExtra("assetname", assetName);
					} else {
						intent.putExtra("assetname", videoName);
					}
					adapter.activity.context.startActivity(intent);
				}
			}
		}
	}
}
