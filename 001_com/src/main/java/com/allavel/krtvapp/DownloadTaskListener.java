/*
 * Per-task callback that keeps DownloadService in step with one VideoDownloadTask. On completion
 * or failure it drops the task from the downloading set, posts a toast text built from the video
 * name, tells listeners and switches the notification. On prepare it saves the task info and
 * refreshes the task list. Listeners are held as weak references in service.callbacks, keyed by
 * the task's refer key.
 */
package com.allavel.krtvapp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.allavel.common.Logger;
import com.allavel.common.VideoDownloadTask;

final class DownloadTaskListener implements VideoDownloadTask.TaskCallback {

	final DownloadService service;
	final VideoDownloadTask task;

	DownloadTaskListener(DownloadService service,VideoDownloadTask task) {
		this.service = service;
		this.task = task;
	}

	@Override
	public final void onComplete() {
		DownloadService.removeDownloadingTask(service, task);
		// The message is the video name followed directly by the localized finished text, with no
		// separator added.
		DownloadService.postMessage(service, task.getVideoName()+service.getString(R.string.download_finished_text));
		onProgressUpdated();
		service.showCompletedNotification(task);
	}

	@Override
	public final void onFailed() {
		DownloadService.removeDownloadingTask(service, task);

		DownloadService.postMessage(service, task.getVideoName()+service.getString(R.string.download_failed_text));			

		onProgressUpdated();
		service.showPausedNotification(task);
	}

	@Override
	public final void onPrepared() {

		// The service is told first (the task file now keeps the chapter count), then listeners, then
		// the task list is refreshed.
		service.showRunningNotification();
		service.saveTaskInfo(task);
		onProgressUpdated();

		service.refreshTasks();

	}

	@Override
	public final void onStopped() {
		DownloadService.postMessage(service, service.getString(R.string.setting_download_wifi_alert));

	}

	@Override
	public final void onProgressUpdated() {

		// Walks from the newest entry backwards, removing references whose listener has been
		// collected. It stops after telling the first live listener it finds.
		ArrayList<WeakReference<DownloadService.ServiceStatusListener>> taskProgressCallbacks = service.callbacks.get(task.getReferKey());
		if (taskProgressCallbacks != null) {
			for (int i = taskProgressCallbacks.size() - 1; i >= 0; i--) {
				DownloadService.ServiceStatusListener callback = taskProgressCallbacks
						.get(i).get();
				if (callback != null) {
					Logger.log(DownloadService.TAG, task.getVideoName()+" No "+i+" TaskProgressCallback ");
					callback.onTaskChanged();
					return;
				}
				taskProgressCallbacks.remove(i);
				
			}
		}
	}

}
