/*
 * Background step of a delete that asks the activity's download service to cancel the row's task
 * and then returns 0.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class DeleteDownloadTask extends ApiTask {
	final ConfirmDeleteListener confirmListener;

	DeleteDownloadTask(ConfirmDeleteListener paramConfirmDeleteListener) {
		this.confirmListener = paramConfirmDeleteListener;
	}

	public final int execute(Context paramContext,
			Map<String, Object> paramMap) throws Exception {
		// Any exception from cancelTask propagates out of execute, which declares throws
		// Exception.
		this.confirmListener.deleteListener.adapter.activity.downloadService
				.cancelTask(

				this.confirmListener.deleteListener.asset);
		return 0;
	}
}
