/*
 * Error handler for the batch delete: any exception just shows a retry prompt, and nothing is
 * refreshed or restored.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ErrorCallback;

final class DeleteAssetsErrorCallback extends ErrorCallback {
	final NewDownServiceActivity activity;

	DeleteAssetsErrorCallback(NewDownServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		activity.sendTextMessage("下载删除失败,请重试!");
	}
}
