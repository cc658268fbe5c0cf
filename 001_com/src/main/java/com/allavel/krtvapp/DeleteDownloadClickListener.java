/*
 * Delete-button handler for a download row that asks for confirmation in an AlertDialog instead of
 * deleting at once.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.common.VideoDownloadTask;

final class DeleteDownloadClickListener implements View.OnClickListener {
	final DownloadServiceActivity.TaskAdapter adapter;
	final VideoDownloadTask asset;

	DeleteDownloadClickListener(DownloadServiceActivity.TaskAdapter paramTaskAdapter,
			VideoDownloadTask paramVideoDownloadTask) {
		this.adapter = paramTaskAdapter;
		this.asset = paramVideoDownloadTask;
	}

	public final void onClick(View paramView) {
		// Both buttons get this listener, so ConfirmDeleteListener can later reach the adapter's
		// activity, its download service and the asset to cancel.
		new AlertDialog.Builder(this.adapter.activity)
				.setTitle(R.string.downloadtask_delete_dialog_text)
				.setPositiveButton(R.string.downloadtask_delete_dialog_ok,
						new ConfirmDeleteListener(this))
				.setNegativeButton(R.string.downloadtask_delete_dialog_cancel,
						new CancelDeleteListener(this)).create().show();
	}
}
