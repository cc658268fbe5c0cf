/*
 * Takes the friend check that FriendRelationTask stores under "result", parses it as a boolean and
 * passes it with the user id to FriendDetailActivity.updateAttentionState.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * Shows the friend relation.
 */
final class FriendRelationCallback extends SuccessCallback {
	final FriendDetailActivity activity;
	final String userId;
	
	FriendRelationCallback(FriendDetailActivity activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}
	
	@Override
	public void onSuccess(Context context, Map<String, Object> data) {
		// toString followed by parseBoolean means only the text "true", ignoring case, counts as a
		// friend.
		boolean isFriend = Boolean.parseBoolean(data.get("result").toString());
		FriendDetailActivity.updateAttentionState(activity, isFriend, userId);
	}
}
