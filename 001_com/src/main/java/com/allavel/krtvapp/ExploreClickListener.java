/*
 * Opens the explore list screen for one finished task. It passes the task's chapter file paths,
 * its media directory (or the default one) and its id as the intent extras "filenames",
 * "taskDownloadDir" and "taskId".
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

import com.allavel.common.VideoDownloadTask;

import java.util.ArrayList;

final class ExploreClickListener implements View.OnClickListener {
	final NewDownAssetActivity.AssetListAdapter adapter;
	final VideoDownloadTask task;
	
	ExploreClickListener(NewDownAssetActivity.AssetListAdapter adapter, VideoDownloadTask task) {
		this.adapter = adapter;
		this.task = task;
	}
	
	@Override
	public final void onClick(View view) {
		ArrayList<String> pathList = task.getChapterFilePaths();
		Intent i = new Intent();
		// The adapter's owning activity serves as the context for both the intent and the launch.
		i.setClass(adapter.activity, DownloadExploreListActivity.class);
		i.putStringArrayListExtra("filenames", pathList);
		i.putExtra("taskDownloadDir", task.getMediaDirOrDefault());
		i.putExtra("taskId", task.getTaskId());
		adapter.activity.startActivity(i);
	}
}
