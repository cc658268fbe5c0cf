/*
 * Error callback that shows the failing exception's message in a long toast on the given context.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class PlayErrorCallback extends ErrorCallback {
	final MovieEpisodeActivity activity;

	PlayErrorCallback(MovieEpisodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();
	}
}
