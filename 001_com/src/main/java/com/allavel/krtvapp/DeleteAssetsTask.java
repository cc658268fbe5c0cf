/*
 * Background step of the batch delete: cancels each given task through the activity's download
 * service and stores a "result" flag for DeleteAssetsCallback.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.VideoDownloadTask;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class DeleteAssetsTask extends ApiTask {
	final NewDownServiceActivity activity;
	final VideoDownloadTask[] assets;

	DeleteAssetsTask(NewDownServiceActivity activity,
			final VideoDownloadTask[] assets) {
		this.activity = activity;
		this.assets = assets;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params)
			throws Exception {
		boolean result = false;
		if (assets != null && assets.length > 0) {
			for (int i = 0; i < assets.length; i++) {
				VideoDownloadTask dt = assets[i];

				if (activity.downloadService != null && dt != null) {
					int status = activity.downloadService.cancelTask(dt);
					// The flag turns true once any cancel returns status 0; null tasks are
					// skipped, and so is every task when the service is missing.
					if (status == 0) {
						result = true;
					}
				}
			}

			// The selection is cleared only when a non-empty array was given.
			activity.selectedTasks.clear();
		}

		putResult("result", result);
		return 0;
	}
}
