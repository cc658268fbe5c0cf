/*
 * Error callback that reports any task failure to the user as the parse-failure message, whatever
 * type of exception was raised.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.R;
import com.allavel.common.task.ErrorCallback;

final class ParseErrorCallback extends ErrorCallback {
	private final SoftVideoPlayerActivity activity;

	ParseErrorCallback(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onError(Context context, Exception e) {
		this.activity.showMessage(this.activity
				.getString(R.string.flvcat_exception_parsefail));
	}
}
