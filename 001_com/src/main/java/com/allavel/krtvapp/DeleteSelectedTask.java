/*
 * Background task that cancels each selected download through the bound download service and
 * records whether any cancel failed.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.VideoDownloadTask;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class DeleteSelectedTask extends ApiTask {
	final NewDownAssetActivity activity;
	final VideoDownloadTask[] assets;

	DeleteSelectedTask(NewDownAssetActivity activity,
			VideoDownloadTask[] assets) {
		this.activity = activity;
		this.assets = assets;
	}
	
	@Override
	public int execute(Context context, Map<String, Object> data)
			throws Exception {
		boolean hasFailure = false;
		if (assets != null && assets.length > 0) {
			for (int i = 0; i < assets.length; i++) {
				VideoDownloadTask asset = assets[i];
				if (activity.downloadService != null && asset != null) {
					// A cancelTask result of 0 counts as a failure; null entries are skipped, and
					// so is every entry while the service is unbound.
					if (activity.downloadService.cancelTask(asset) != 0) {
					} else {
						hasFailure = true;
					}
				}
			}
			// The selection is cleared only when a non-empty array was passed.
			activity.selectedAssets.clear();
		}
		// The flag is true when some cancel failed, and DeleteResultCallback reads it that way.
		putResult("isSuccess", hasFailure);
		return 0;
	}

}
