/*
 * Error callback of the resume task that shows a long toast with a fixed message and leaves the
 * row's button text unchanged.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class ResumeDownloadErrorCallback extends ErrorCallback {
	final ResumeDownloadClickListener resumeListener;

	ResumeDownloadErrorCallback(ResumeDownloadClickListener paramResumeDownloadClickListener) {
		this.resumeListener = paramResumeDownloadClickListener;
	}

	public void onError(Context paramContext, Exception paramException) {
		// Any exception from resuming is shown as this network message.
		Toast.makeText(paramContext, "下载任务续传开启失败，请检查网络并重试", Toast.LENGTH_LONG).show();
	}
}
