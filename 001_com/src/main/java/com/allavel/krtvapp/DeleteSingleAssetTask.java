/*
 * Background step of a single-asset delete: cancels one task through the activity's download
 * service and stores a "result" flag.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.VideoDownloadTask;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class DeleteSingleAssetTask extends ApiTask {
	final NewDownServiceActivity activity;
	final VideoDownloadTask asset;

	DeleteSingleAssetTask(NewDownServiceActivity activity,
			final VideoDownloadTask asset) {
		this.activity = activity;
		this.asset = asset;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params)
			throws Exception {
		// The flag is true only when cancelTask returns 1; the download service must be non-null
		// here.
		boolean result = activity.downloadService.cancelTask(asset) == 1;
		putResult("result", result);
		return 0;
	}
}
