/*
 * Click handler for a download row that opens a detail screen for the task's asset, passing the
 * asset's key and type as string extras.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

import com.allavel.common.VideoDownloadTask;

final class AssetDetailClickListener2 implements View.OnClickListener {
	final DownloadServiceActivity.TaskAdapter adapter;
	final VideoDownloadTask asset;

	AssetDetailClickListener2(DownloadServiceActivity.TaskAdapter taskAdapter,
			VideoDownloadTask paramVideoDownloadTask) {
		this.adapter = taskAdapter;
		this.asset = paramVideoDownloadTask;
	}

	public final void onClick(View v) {
		Intent localIntent = new Intent();
		// Asset type 10 opens the episode screen, and every other type opens the series screen.
		if (asset.getEntity().getAssetType() == 10) {
			localIntent.setClass(adapter.activity, EpisodeAssetActivity.class);
		} else {
			localIntent.setClass(adapter.activity, GatherViewPagerActivity.class);
		}
		// The key is the asset id with a _0 suffix, so id 345 becomes 345_0; the type is sent as a
		// string, so 10 becomes the text 10.
		localIntent.putExtra("assetKey", asset.getEntity().getAssetId() + "_0");
		localIntent.putExtra("assetType", asset.getEntity().getAssetType() + "");
		adapter.activity.startActivity(localIntent);
	}
}
