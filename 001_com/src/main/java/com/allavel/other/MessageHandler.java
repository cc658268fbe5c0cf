package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.allavel.R;
import com.allavel.gamedownload.DownloadTask;

import java.util.List;

/**
 * Game centre updates on the main thread: what 3 shows the task list read by DownloadSyncThread,
 * what 4 redraws the row of a changed task.
 */
final class MessageHandler extends Handler {
	final KSGameActivity activity;

	MessageHandler(KSGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			activity.showTasks((List<DownloadTask>) msg.obj);
		} else if (msg.what == 4) {
			DownloadTask task = (DownloadTask) msg.obj;
			// Rows carry their task id as tag.
			View taskView = activity.downloadPage.findViewById(R.id.layoutdownloading).findViewWithTag(task.getId());
			if (taskView != null) {
				activity.updateTaskView(taskView, task);
			}
		}
	}
}
