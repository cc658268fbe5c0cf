/*
 * Error callback of the delete task that shows a long toast with a fixed failure message; the
 * exception passed in is neither shown nor logged.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class DeleteDownloadErrorCallback extends ErrorCallback {
	final ConfirmDeleteListener confirmListener;

	DeleteDownloadErrorCallback(ConfirmDeleteListener paramConfirmDeleteListener) {
		this.confirmListener = paramConfirmDeleteListener;
	}

	public final void onError(Context paramContext, Exception paramException) {
		Toast.makeText(paramContext, "下载任务删除失败", Toast.LENGTH_LONG).show();
	}
}
