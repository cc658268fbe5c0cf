/*
 * Start/stop button handler for an unfinished download row. A failed task is resumed in the
 * background behind a LoadingDialog, and any other unfinished task is taken off the service queues
 * at once.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.Button;

import com.allavel.common.VideoDownloadTask;
import com.allavel.common.task.LoadingDialog;

final class ResumeDownloadClickListener implements View.OnClickListener {
	final DownloadServiceActivity.TaskAdapter adapter;
	final VideoDownloadTask asset;
	final Button button;

	ResumeDownloadClickListener(DownloadServiceActivity.TaskAdapter paramTaskAdapter,
			VideoDownloadTask paramVideoDownloadTask, Button paramButton) {
		this.adapter = paramTaskAdapter;
		this.asset = paramVideoDownloadTask;
		this.button = paramButton;
	}

	public final void onClick(View paramView) {
		// Nothing happens when there is no asset, the service is not connected, or the task is
		// completed.
		if ((this.asset != null) && (this.adapter.activity.downloadService != null)
				&& (!this.asset.isCompleted()))
			if (this.asset.isFailed()) {
				LoadingDialog localLoadingDialog = new LoadingDialog(
						this.adapter.activity);
				localLoadingDialog.setLoadingMessage("开启续传...");
				localLoadingDialog.setTask(new ResumeDownloadTask(this));
				localLoadingDialog
						.setSuccessCallback(new ResumeDownloadSuccessCallback(
								this));
				localLoadingDialog
						.setErrorCallback(new ResumeDownloadErrorCallback(this));
				localLoadingDialog.execute();
			} else {
				// The label switches to the start text before the removal call, without waiting
				// for any result.
				this.button.setText(R.string.download_start_text);
				this.adapter.activity.downloadService
						.removeTaskFromQueues(this.asset);
			}
	}
}
