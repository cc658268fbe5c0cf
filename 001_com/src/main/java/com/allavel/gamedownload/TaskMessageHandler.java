package com.allavel.gamedownload;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allavel.common.ImageCache;

/**
 * Runs GameDownloadService's task events on the main thread: what 0 a new task (added, its
 * cover fetched, its download started), 1 a message to show, 2 a changed task, 3 a finished
 * task.
 */
final class TaskMessageHandler extends Handler {
	final GameDownloadService service;

	TaskMessageHandler(GameDownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			DownloadTask task = (DownloadTask) msg.obj;
			service.tasks.add(0, task);
			if (service.taskListener != null) {
				service.taskListener.onTaskAdded(task);
			}
			Bitmap cover = ImageCache.getInstance().loadBitmap(task.getLogoUrl(), new CoverImageCallback(service, task));
			if (cover != null) {
				GameDownloadService.saveIcon(task, cover, false);
			}
			service.startTask(task);
			break;
		}
		case 1:
			Toast.makeText(service, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			if (service.taskListener != null) {
				service.taskListener.onTaskUpdated((DownloadTask) msg.obj);
			}
			break;
		case 3:
			if (service.taskListener != null) {
				service.taskListener.onTaskFinished((DownloadTask) msg.obj);
			}
			break;
		}
	}
}
