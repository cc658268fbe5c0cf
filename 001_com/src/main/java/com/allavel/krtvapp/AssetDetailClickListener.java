/*
 * Opens a detail screen for a download task's asset when its row is clicked on the list tab,
 * picking the screen by asset type.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allavel.common.VideoDownloadTask;

final class AssetDetailClickListener implements View.OnClickListener {
	final NewDownServiceActivity.TaskListAdapter adapter;
	final VideoDownloadTask asset;
	final TextView tagView;

	AssetDetailClickListener(NewDownServiceActivity.TaskListAdapter adapter,
			VideoDownloadTask asset, TextView tagView) {
		this.adapter = adapter;
		this.asset = asset;
		this.tagView = tagView;
	}

	@Override
	public final void onClick(View v) {
		// Only asset types of 10 or more qualify, and only while the view's tag still holds this
		// task's id, so a view whose tag names another task ignores the click.
		if (asset.getEntity().getAssetType() >= 10
				&& tagView.getTag().equals(asset.getTaskId() + "")) {
			if (adapter.activity.currentTab.equals("list")) {
				Intent intent = new Intent();
				// Type 10 opens the episode screen and any higher type opens the gather pager.
				if (asset.getEntity().getAssetType() == 10) {
					intent.setClass(adapter.activity,
							MovieEpisodeActivity.class);
				} else {
					intent.setClass(adapter.activity,
							GatherViewPagerActivity.class);
				}
				// The key is the asset id with "_0" appended, e.g. id 42 gives "42_0", and the
				// type travels as a string.
				intent.putExtra("assetKey", asset.getEntity()
						.getAssetId() + "_0");
				intent.putExtra("assetType", asset.getEntity()
						.getAssetType() + "");
				adapter.activity.startActivity(intent);
			}
		}
	}
}
