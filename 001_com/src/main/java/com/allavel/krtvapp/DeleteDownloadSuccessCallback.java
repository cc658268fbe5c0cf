/*
 * Success callback of the delete task that refreshes the download screen after cancelTask returns.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class DeleteDownloadSuccessCallback extends SuccessCallback {
	final ConfirmDeleteListener confirmListener;

	DeleteDownloadSuccessCallback(
			ConfirmDeleteListener paramConfirmDeleteListener) {
		this.confirmListener = paramConfirmDeleteListener;
	}

	public final void onSuccess(Context paramContext,
			Map<String, Object> paramMap) {
		// The task list is reloaded before the storage info is updated, with the activity reached
		// through the confirm listener, the delete listener and the adapter.
		this.confirmListener.deleteListener.adapter.activity
				.loadDownloadTasks();
		this.confirmListener.deleteListener.adapter.activity
				.updateStorageInfo();
	}
}
