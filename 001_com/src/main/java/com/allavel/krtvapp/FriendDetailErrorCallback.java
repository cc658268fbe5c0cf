package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ErrorCallback;

/**
 * On error it only hides the progress indicator and shows no message.
 */
final class FriendDetailErrorCallback extends ErrorCallback {

	final FriendDetailActivity activity;
	
	FriendDetailErrorCallback(FriendDetailActivity o) {
		activity = o;
	}
	
	@Override
	public void onError(Context context, Exception exception) {
		this.activity.hideProgress();
	}
	
}
