package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ErrorCallback;

/**
 * Any asset load error opens the retry / go-back dialog, and the exception itself is ignored.
 */
final class AssetLoadErrorCallback2 extends ErrorCallback {
	
	final MovieEpisodeActivity activity;
	
	AssetLoadErrorCallback2(MovieEpisodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onError(Context context, Exception exp) {
		activity.showLoadErrorDialog();
	}
}
