/*
 * Click handler that refreshes the download screen by updating its storage info and then reloading
 * the task list.
 */
package com.allavel.krtvapp;

import android.view.View;

final class DownloadActionClickListener implements View.OnClickListener {
	final DownloadServiceActivity activity;

	DownloadActionClickListener(DownloadServiceActivity paramDownloadServiceActivity) {
		this.activity = paramDownloadServiceActivity;
	}

	public final void onClick(View paramView) {
		this.activity.updateStorageInfo();
		this.activity.loadDownloadTasks();
	}
}
