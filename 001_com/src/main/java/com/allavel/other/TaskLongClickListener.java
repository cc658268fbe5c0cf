package com.allavel.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.allavel.gamedownload.DownloadTask;

/**
 * A long click on a game task asks whether to delete it; the answer deletes it in the service.
 */
final class TaskLongClickListener implements View.OnLongClickListener, DialogInterface.OnClickListener {
	final KSGameActivity activity;
	final DownloadTask task;

	TaskLongClickListener(KSGameActivity activity, DownloadTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public boolean onLongClick(View v) {
		new AlertDialog.Builder(activity).setTitle(task.getTitle())
				.setMessage(com.allavel.krtvapp.R.string.downloadtask_delete_dialog_text)
				.setPositiveButton(com.allavel.krtvapp.R.string.downloadtask_delete_dialog_ok, this)
				.setNegativeButton(com.allavel.krtvapp.R.string.downloadtask_delete_dialog_cancel, null).show();
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.downloadService != null) {
			activity.downloadService.removeTask(task);
		}
	}
}
