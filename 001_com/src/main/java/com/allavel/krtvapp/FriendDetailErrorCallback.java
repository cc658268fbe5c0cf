package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ErrorCallback;

/**
 * On error the add button keeps its default text and no message is shown.
 */
final class FriendDetailErrorCallback extends ErrorCallback {

	final FriendDetailActivity activity;
	
	FriendDetailErrorCallback(FriendDetailActivity o) {
		activity = o;
	}
	
	@Override
	public void onError(Context context, Exception exception) {
	}
	
}
