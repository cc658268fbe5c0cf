/*
 * Click handler that opens DownloadExploreListActivity for a download task, passing the task's
 * chapter file paths, its media directory and its task id as extras.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.allavel.common.VideoDownloadTask;

import java.io.File;
import java.util.ArrayList;

final class ExploreDownloadClickListener implements View.OnClickListener {
	final DownloadServiceActivity.TaskAdapter adapter;
	final VideoDownloadTask asset;
	DialogInterface.OnClickListener dialogListener;

	ExploreDownloadClickListener(DownloadServiceActivity.TaskAdapter paramTaskAdapter,
			VideoDownloadTask paramVideoDownloadTask) {
		this.adapter = paramTaskAdapter;
		this.asset = paramVideoDownloadTask;
		this.dialogListener = new OpenFileDialogListener(this);
	}

	public final void onClick(View paramView) {
		if (this.asset != null) {
			new File(this.asset.getMediaDirOrDefault());
			ArrayList<String> localFiles = this.asset.getChapterFilePaths();
			Intent localIntent = new Intent();
			localIntent.setClass(this.adapter.activity,
					DownloadExploreListActivity.class);
			// The paths come from getChapterFilePaths and the directory from getMediaDirOrDefault,
			// the same sources that the play and file-dialog listeners read.
			localIntent.putStringArrayListExtra("filenames", localFiles);
			localIntent.putExtra("taskDownloadDir",
					this.asset.getMediaDirOrDefault());
			localIntent.putExtra("taskId", this.asset.getTaskId());
			this.adapter.activity.startActivity(localIntent);
		}
	}
}
