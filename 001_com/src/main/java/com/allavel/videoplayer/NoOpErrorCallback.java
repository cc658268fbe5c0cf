/*
 * Error callback that ignores the error completely: nothing is shown and no activity state
 * changes.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.common.task.ErrorCallback;

final class NoOpErrorCallback extends ErrorCallback {
	private final SoftVideoPlayerActivity activity;

	NoOpErrorCallback(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onError(Context paramContext, Exception paramException) {
	}
}
