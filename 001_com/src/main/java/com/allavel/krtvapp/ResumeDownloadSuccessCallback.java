/*
 * Success callback of the resume task that turns the row's button into a stop button.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class ResumeDownloadSuccessCallback extends SuccessCallback {
	final ResumeDownloadClickListener resumeListener;

	ResumeDownloadSuccessCallback(ResumeDownloadClickListener paramResumeDownloadClickListener) {
		this.resumeListener = paramResumeDownloadClickListener;
	}

	public final void onSuccess(Context paramContext,
			Map<String, Object> paramMap) {
		// The result key matches the one ResumeDownloadTask passes to putResult; when the value is
		// false, the label keeps its old text.
		if (((Boolean) paramMap.get("result")).booleanValue())
			this.resumeListener.button.setText(R.string.download_stop_text);
	}
}
